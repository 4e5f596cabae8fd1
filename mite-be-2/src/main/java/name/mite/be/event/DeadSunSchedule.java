package name.mite.be.event;

/**
 * The dead sun: a dimmed, blighting sun on one day of every 30-day cycle, from mid-morning
 * to late afternoon. A pure function of the overworld clock, so clients compute it too.
 */
public final class DeadSunSchedule {
    private static final long DAY_LENGTH_TICKS = 24_000L;
    private static final long CYCLE_DAYS = 30L;
    // Day 23 of each cycle; never a blood moon day (day % 24 == 16).
    private static final long DAY_IN_CYCLE = 23L;
    private static final long START_TIME_OF_DAY = 2_000L;
    private static final long END_TIME_OF_DAY = 10_000L;

    private DeadSunSchedule() {}

    public static boolean isDeadSun(long overworldClockTime) {
        long timeOfDay = Math.floorMod(overworldClockTime, DAY_LENGTH_TICKS);
        return isScheduledForDay(Math.floorDiv(overworldClockTime, DAY_LENGTH_TICKS))
                && timeOfDay >= START_TIME_OF_DAY && timeOfDay < END_TIME_OF_DAY;
    }

    public static boolean isScheduledForDay(long day) {
        return Math.floorMod(day, CYCLE_DAYS) == DAY_IN_CYCLE;
    }
}

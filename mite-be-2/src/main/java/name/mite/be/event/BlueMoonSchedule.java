package name.mite.be.event;

/**
 * The blue moon: once the Ender Dragon has died, the night of day 10 of every 20-day cycle
 * (13,000-23,000) is a blue moon. A pure function of the overworld clock and the static
 * post-dragon gate, so clients compute it too.
 */
public final class BlueMoonSchedule {
    private static final long DAY_LENGTH_TICKS = 24_000L;
    private static final long CYCLE_DAYS = 20L;
    // Never a blood moon day (day % 24 == 16) nor a dead sun day.
    private static final long DAY_IN_CYCLE = 10L;
    private static final long NIGHT_START = 13_000L;
    private static final long NIGHT_END = 23_000L;
    private static final long MIDPOINT = (NIGHT_START + NIGHT_END) / 2L;

    private BlueMoonSchedule() {}

    public static boolean isBlueMoon(long overworldClockTime) {
        long timeOfDay = Math.floorMod(overworldClockTime, DAY_LENGTH_TICKS);
        return PostDragonBlueMoons.isActive()
                && Math.floorMod(Math.floorDiv(overworldClockTime, DAY_LENGTH_TICKS), CYCLE_DAYS) == DAY_IN_CYCLE
                && timeOfDay >= NIGHT_START && timeOfDay < NIGHT_END;
    }

    public static boolean isBlueMoonVisual(long overworldClockTime) {
        return isBlueMoon(overworldClockTime);
    }

    public static boolean isPastBlueMoonMidpoint(long overworldClockTime) {
        return isBlueMoon(overworldClockTime) && Math.floorMod(overworldClockTime, DAY_LENGTH_TICKS) >= MIDPOINT;
    }
}

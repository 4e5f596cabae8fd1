package name.mite.be.event;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Awards survival milestone advancements to online players:
 *
 * <ul>
 *   <li>In-game days (24 000 ticks) elapsed on the overworld clock,
 *       awarding the matching {@code mite-be-2:origin/day_N}
 *       advancements (days 5, 14, 30, 50, 75, 100, 200 and 300).</li>
 *   <li>Number of distinct blood moons seen (for
 *       {@code bloodmoon_1_it_comes} / {@code bloodmoon_2_it_comes_again}).</li>
 *   <li>Whether the clock has crossed a blue moon's mid-point
 *       (for {@code blue_moon_witnessed}).</li>
 *   <li>Whether a dead sun has started (for {@code seek_cover}) and
 *       whether one has ended (for {@code dead_sun_witnessed}).</li>
 * </ul>
 *
 * Tick-driven: the state is updated from the overworld clock every
 * server tick.
 *
 * State is server-session scoped — restarting the server forgets prior
 * counts.
 */
public final class SurvivalMilestones {
	/**
	 * One in-game day in overworld clock ticks. Example: clock 119 999 gives day 4 and clock 120
	 * 000 gives day 5, so day_5 unlocks exactly at tick 120 000.
	 */
	private static final long DAY_LENGTH_TICKS = 24_000L;

	private static final Identifier DAY_5_SOME_GEAR = MiteBe2.id("origin/day_5_some_gear");
	private static final Identifier DAY_14_CHALLENGE = MiteBe2.id("origin/day_14_challenge");
	private static final Identifier DAY_30_DAYS_PASS = MiteBe2.id("origin/day_30_days_pass");
	private static final Identifier DAY_50 = MiteBe2.id("origin/day_50");
	private static final Identifier DAY_75 = MiteBe2.id("origin/day_75");
	private static final Identifier DAY_100 = MiteBe2.id("origin/day_100");
	private static final Identifier DAY_200 = MiteBe2.id("origin/day_200");
	private static final Identifier DAY_300 = MiteBe2.id("origin/day_300");
	private static final Identifier BLOODMOON_1_IT_COMES = MiteBe2.id("main/bloodmoon_1_it_comes");
	private static final Identifier BLOODMOON_2_IT_COMES_AGAIN = MiteBe2.id("main/bloodmoon_2_it_comes_again");
	private static final Identifier BLUE_MOON_WITNESSED = MiteBe2.id("main/blue_moon_witnessed");
	private static final Identifier DEAD_SUN_WITNESSED = MiteBe2.id("main/dead_sun_witnessed");
	// Granted once a dead sun has started.
	private static final Identifier SEEK_COVER = MiteBe2.id("main/seek_cover");

	/**
	 * Edge-tracking state starts false after every reset. A blood moon already running on the
	 * first tick of a session therefore counts as a new onset.
	 */
	private static volatile boolean wasInBloodMoon = false;
	private static volatile int bloodMoonsSeen = 0;
	/** Was the clock past the blue moon's mid-point on the previous tick? */
	private static volatile boolean wasPastBlueMoonMidpoint = false;
	/**
	 * Sticky once-set flag: becomes true the first tick the clock crosses
	 * a blue moon's mid-point. Drives the {@link #BLUE_MOON_WITNESSED}
	 * advancement.
	 */
	private static volatile boolean blueMoonWitnessed = false;
	/**
	 * Was a dead sun active on the previous tick? Used to detect its
	 * start and end transitions.
	 */
	private static volatile boolean wasInDeadSun = false;
	/**
	 * Sticky once-set flag: becomes true the first tick after a dead sun
	 * has ended. Drives the {@link #DEAD_SUN_WITNESSED} advancement.
	 */
	private static volatile boolean deadSunWitnessed = false;
	/**
	 * Sticky once-set flag: becomes true the first tick a dead sun is
	 * active. Drives the {@link #SEEK_COVER} advancement. Only cleared by
	 * the session reset.
	 */
	private static volatile boolean seekCoverWitnessed = false;

	private SurvivalMilestones() {
	}

	public static void initialize() {
		// Per-session reset hooks, so a second world loaded in the same
		// process doesn't carry over the previous world's state.
		ServerLifecycleEvents.SERVER_STARTING.register(server -> reset());
		// Also cleared on stop, so nothing from a finished session is left until the next
		// SERVER_STARTING.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> reset());
		ServerTickEvents.END_SERVER_TICK.register(SurvivalMilestones::tick);
	}

	private static void reset() {
		wasInBloodMoon = false;
		bloodMoonsSeen = 0;
		wasPastBlueMoonMidpoint = false;
		blueMoonWitnessed = false;
		wasInDeadSun = false;
		deadSunWitnessed = false;
		seekCoverWitnessed = false;
	}

	private static void tick(MinecraftServer server) {
		long clockTime = server.overworld().getOverworldClockTime();
		// Integer division floors, so day N begins only once a full N days of ticks have passed.
		long day = clockTime / DAY_LENGTH_TICKS;

		// Blood-moon edge tracking. Only onsets are counted — the
		// false->true transition across
		// {@link BloodMoonMobs#isBloodMoon(long)}.
		boolean inBloodMoon = isBloodMoon(clockTime);
		// Only the false-to-true edge counts. One blood moon spanning many ticks adds 1, not one
		// per tick.
		if (inBloodMoon && !wasInBloodMoon) {
			bloodMoonsSeen++;
		}
		// Must be updated after the comparison above, or no onset would ever be detected.
		wasInBloodMoon = inBloodMoon;

		// Blue-moon witness — sticky once-set flag, no decrement.
		boolean pastBlueMoonMidpoint = BlueMoonSchedule.isPastBlueMoonMidpoint(clockTime);
		// Once set, the flag stays true for the session even after the clock drops back before the
		// mid-point.
		if (pastBlueMoonMidpoint && !wasPastBlueMoonMidpoint) {
			blueMoonWitnessed = true;
		}
		wasPastBlueMoonMidpoint = pastBlueMoonMidpoint;

		// Dead sun starting → seek cover.
		boolean inDeadSun = DeadSunSchedule.isDeadSun(clockTime);
		// A session that starts inside a dead sun grants seek_cover on its first tick, because
		// wasInDeadSun starts false.
		if (inDeadSun && !wasInDeadSun) {
			seekCoverWitnessed = true;
		}
		// Dead sun ending → full witness.
		if (!inDeadSun && wasInDeadSun) {
			deadSunWitnessed = true;
		}
		wasInDeadSun = inDeadSun;


		// Player-driven advancements. Skipped if no players are
		// connected — the edge tracking above still runs.
		if (server.getPlayerList().getPlayers().isEmpty()) {
			return;
		}
		// Holders are looked up once per tick rather than once per player. They are null below the
		// threshold, and award() skips nulls.
		AdvancementHolder day5 = day >= 5L ? server.getAdvancements().get(DAY_5_SOME_GEAR) : null;
		AdvancementHolder day14 = day >= 14L ? server.getAdvancements().get(DAY_14_CHALLENGE) : null;
		AdvancementHolder day30 = day >= 30L ? server.getAdvancements().get(DAY_30_DAYS_PASS) : null;
		AdvancementHolder day50 = day >= 50L ? server.getAdvancements().get(DAY_50) : null;
		AdvancementHolder day75 = day >= 75L ? server.getAdvancements().get(DAY_75) : null;
		AdvancementHolder day100 = day >= 100L ? server.getAdvancements().get(DAY_100) : null;
		AdvancementHolder day200 = day >= 200L ? server.getAdvancements().get(DAY_200) : null;
		AdvancementHolder day300 = day >= 300L ? server.getAdvancements().get(DAY_300) : null;
		AdvancementHolder bloodmoon1 = bloodMoonsSeen >= 1 ? server.getAdvancements().get(BLOODMOON_1_IT_COMES) : null;
		AdvancementHolder bloodmoon2 = bloodMoonsSeen >= 2 ? server.getAdvancements().get(BLOODMOON_2_IT_COMES_AGAIN) : null;
		AdvancementHolder blueMoon = blueMoonWitnessed ? server.getAdvancements().get(BLUE_MOON_WITNESSED) : null;
		AdvancementHolder deadSun = deadSunWitnessed ? server.getAdvancements().get(DEAD_SUN_WITNESSED) : null;
		AdvancementHolder seekCover = seekCoverWitnessed ? server.getAdvancements().get(SEEK_COVER) : null;

		// Granted again every tick to everyone online, so a player who joins later still receives
		// milestones already reached this session.
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			award(player, day5);
			award(player, day14);
			award(player, day30);
			award(player, day50);
			award(player, day75);
			award(player, day100);
			award(player, day200);
			award(player, day300);
			award(player, bloodmoon1);
			award(player, bloodmoon2);
			award(player, blueMoon);
			award(player, deadSun);
			award(player, seekCover);
		}
	}

	private static void award(ServerPlayer player, AdvancementHolder advancement) {
		if (advancement == null) {
			return;
		}
		// Awards the advancement's first criterion, read generically
		// rather than by a hard-coded name.
		String criterion = advancement.value().criteria().keySet().iterator().next();
		player.getAdvancements().award(advancement, criterion);
	}

	/**
	 * Thin wrapper that routes through {@link BloodMoonMobs} so the
	 * detection logic lives in one place.
	 */
	private static boolean isBloodMoon(long overworldClockTime) {
		return BloodMoonMobs.isBloodMoon(overworldClockTime);
	}

}

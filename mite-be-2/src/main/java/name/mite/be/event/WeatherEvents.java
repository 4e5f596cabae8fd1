package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.SplittableRandom;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Server-side weather events: fog skies, poison rain and a rare chat dialogue.
 *
 * <p>Fog skies (full fog / black fog / blood-red fog) follow a schedule derived from the
 * world seed and never fall within two days of a dead sun or blood moon. Each new rain has
 * a chance to be poison rain, which poisons exposed entities. Dialogue lines are broadcast
 * in chat on scheduled days. Sky/poison-rain changes are pushed to clients.
 */
public final class WeatherEvents {
	// Sky states synced to the client.
	public static final int NONE = 0;
	public static final int FULL_FOG = 1;
	public static final int BLACK_FOG = 2;
	public static final int RED_FOG = 3;

	public static final long DAY = 24000L;

	// Windows are day * DAY + offset. Full fog runs the whole day; black and red fog run
	// from noon to midnight.
	private static final long FULL_FOG_START = 0L;
	private static final long FULL_FOG_LENGTH = DAY;
	private static final long COLORED_FOG_START = DAY / 4L;
	private static final long COLORED_FOG_LENGTH = DAY / 2L;
	// The dialogue fires at midnight.
	private static final long DIALOGUE_TIME_OF_DAY = 18000L;

	private static final double FULL_FOG_CHANCE = 1.0 / 9.0;
	private static final double BLACK_FOG_CHANCE = 1.0 / 31.0;
	private static final double RED_FOG_CHANCE = 1.0 / 31.0;
	private static final double DIALOGUE_CHANCE = 1.0 / 600.0;

	/**
	 * One rain in 5 is poisonous.
	 */
	private static final int POISON_RAIN_ONE_IN = 5;
	private static final long SPECIAL_NIGHT_BUFFER_DAYS = 2L;
	private static final int POISON_DURATION_TICKS = 100;
	private static final int DIALOGUE_LINE_INTERVAL_TICKS = 60;
	// Tick interval for the living-entity poison sweep (everything but players, which are
	// checked every tick).
	private static final int MOB_CHECK_INTERVAL_TICKS = 20;

	private static final long SKY_SALT = 0x6A09E667F3BCC909L;
	private static final long DIALOGUE_SALT = 0xBB67AE8584CAA73BL;

	private static final String[] DIALOGUE = {
			">#####vvvvvvvvvvvvvve you seen it?",
			">Not yet. What is it?",
			">I am not sure, it appears and goes away consistently.",
			">Are you sure about that? I am more concerned about something else.",
			">Hm? There are more? What is it?",
			">Yes, inside the bounds area on the mountain, look at the opposssssssssssssss########"
	};

	/**
	 * Encoded as a VAR_INT sky followed by a BOOL. Both sides must use this field order.
	 */
	public record SkyPayload(int sky, boolean poisonRain) implements CustomPacketPayload {
		public static final Type<SkyPayload> TYPE = new Type<>(MiteBe2.id("weather_event_sky"));
		public static final StreamCodec<ByteBuf, SkyPayload> STREAM_CODEC =
				StreamCodec.composite(ByteBufCodecs.VAR_INT, SkyPayload::sky, ByteBufCodecs.BOOL, SkyPayload::poisonRain, SkyPayload::new);

		@Override
		public Type<? extends CustomPacketPayload> type() {
			return TYPE;
		}
	}

	// Shared sky state: written by the server tick and by the client sync, read from other
	// threads, so volatile keeps updates visible.
	private static volatile int activeSky = NONE;
	private static volatile boolean activePoisonRain;

	// --- Runtime state: server thread only. ---
	// The sky/dialogue schedules are pure functions of the seed and the clock, so nothing
	// needs persisting; lastTick only makes sure a missed dialogue isn't replayed. A forced
	// sky overrides the schedule until its window ends.
	// How long one poison rain can last before it must end in a clear sky.
	private static final long POISON_RAIN_MAX_TICKS = DAY / 2L;
	// Clear weather after a poison rain: half a day up to seven in-game days.
	private static final int CLEAR_MIN_TICKS = 12000;
	private static final int CLEAR_MAX_TICKS = 168000;

	/**
	 * forcedSkyEnd of -1 means no override is active.
	 */
	private static int forcedSky = NONE;
	private static long forcedSkyEnd = -1L;
	/**
	 * -1 means there is no reference tick yet, so the dialogue check is skipped until one is
	 * recorded.
	 */
	private static long lastTick = -1L;
	private static boolean wasRaining;
	private static final ArrayDeque<String> PENDING_LINES = new ArrayDeque<>();
	/**
	 * Keyed by entity UUID for players and mobs alike. It holds each entity's last poison tick.
	 */
	private static final Map<UUID, Long> LAST_POISON = new HashMap<>();
	private static int lineCooldown;

	private WeatherEvents() {
	}

	public static void initialize() {
		PayloadTypeRegistry.clientboundPlay().register(SkyPayload.TYPE, SkyPayload.STREAM_CODEC);

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
				ServerPlayNetworking.send(handler.player, new SkyPayload(activeSky, activePoisonRain)));

		ServerTickEvents.END_SERVER_TICK.register(WeatherEvents::tick);

		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// Seeding from the live world means rain already falling at startup isn't taken for a
			// new rain, and a passed midnight isn't replayed.
			lastTick = server.overworld().getOverworldClockTime();
			wasRaining = server.overworld().getWeatherData().isRaining();
		});
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			// Clears static state so a later server in the same JVM starts clean. wasRaining is
			// reseeded on start instead.
			activeSky = NONE;
			activePoisonRain = false;
			forcedSky = NONE;
			forcedSkyEnd = -1L;
			lastTick = -1L;
			PENDING_LINES.clear();
			LAST_POISON.clear();
		});
	}

	public static int activeSky() {
		return activeSky;
	}

	public static void setClientState(int sky, boolean poisonRain) {
		activeSky = sky;
		activePoisonRain = poisonRain;
	}

	public static boolean activePoisonRain() {
		return activePoisonRain;
	}

	public static String skyName(int sky) {
		return switch (sky) {
			case FULL_FOG -> "Full fog";
			case BLACK_FOG -> "Black fog";
			case RED_FOG -> "Blood-red fog";
			default -> "none";
		};
	}

	// --- Scheduling: pure functions of the seed and the absolute day, no shared state. ---

	/** True if no dead sun or blood moon falls within {@value #SPECIAL_NIGHT_BUFFER_DAYS} days of {@code day}. */
	public static boolean isFreeDay(long day) {
		// Checks a five-day window, from day-2 to day+2. A special night on day 10 blocks days 8
		// to 12. Negative days are ignored.
		for (long d = day - SPECIAL_NIGHT_BUFFER_DAYS; d <= day + SPECIAL_NIGHT_BUFFER_DAYS; d++) {
			if (d >= 0L && (DeadSunSchedule.isScheduledForDay(d) || isBloodMoonDay(d))) {
				return false;
			}
		}
		return true;
	}

	// Blood moon nights recur every 24 days (576000 ticks).
	private static boolean isBloodMoonDay(long day) {
		// Only matches when tick 12500 of the day lands exactly on the start of the blood moon
		// cycle.
		long start = day * DAY + 12500L;
		return start % BloodMoonMobs.BLOOD_MOON_CYCLE_TICKS == BloodMoonMobs.BLOOD_MOON_START_TICK;
	}

	private static double roll(long seed, long day, long salt) {
		// The same seed, day and salt always give the same roll, so the schedule survives
		// restarts. Separate salts keep the sky and dialogue rolls apart on the same day.
		return new SplittableRandom(seed ^ salt ^ day * 0x9E3779B97F4A7C15L).nextDouble();
	}

	public static int scheduledSky(long seed, long day) {
		// Day 0 never gets a fog.
		if (day < 1L || !isFreeDay(day)) {
			return NONE;
		}

		double r = roll(seed, day, SKY_SALT);
		// One roll is split into bands: 1/9 full fog, then 1/31 each for black and red. That gives
		// about 17.6% of free days a fog.
		if (r < FULL_FOG_CHANCE) {
			return FULL_FOG;
		}

		if (r < FULL_FOG_CHANCE + BLACK_FOG_CHANCE) {
			return BLACK_FOG;
		}

		if (r < FULL_FOG_CHANCE + BLACK_FOG_CHANCE + RED_FOG_CHANCE) {
			return RED_FOG;
		}
		return NONE;
	}

	public static boolean scheduledDialogue(long seed, long day) {
		return day >= 1L && roll(seed, day, DIALOGUE_SALT) < DIALOGUE_CHANCE;
	}

	public static long skyStart(int sky, long day) {
		return day * DAY + (sky == FULL_FOG ? FULL_FOG_START : COLORED_FOG_START);
	}

	public static long skyLength(int sky) {
		return sky == FULL_FOG ? FULL_FOG_LENGTH : COLORED_FOG_LENGTH;
	}

	private static int scheduledSkyAt(long seed, long now) {
		long day = Math.floorDiv(now, DAY);
		// Also checks the previous day so that a window started yesterday and running past the day
		// boundary still counts.
		for (long d = day - 1L; d <= day; d++) {
			int sky = scheduledSky(seed, d);
			if (sky != NONE) {
				long start = skyStart(sky, d);
				if (now >= start && now < start + skyLength(sky)) {
					return sky;
				}
			}
		}
		return NONE;
	}

	// --- Overrides ---

	public static void forceSky(MinecraftServer server, int sky) {
		long now = server.overworld().getOverworldClockTime();
		forcedSky = sky;
		// Forcing NONE clears the override outright, so the schedule takes over again on the next
		// tick.
		forcedSkyEnd = sky == NONE ? -1L : now + skyLength(sky);
	}

	public static void forcePoisonRain(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		// Start rain for 12000 ticks, without thunder.
		server.setWeatherParameters(0, 12000, true, false);
		overworld.setAttached(ModAttachments.POISON_RAIN, true);
		overworld.setAttached(ModAttachments.POISON_RAIN_START, overworld.getOverworldClockTime());
		// Marks the rain as already seen so the tick doesn't treat it as new and roll the poison
		// chance again.
		wasRaining = true;
	}

	public static void forceDialogue() {
		queueDialogue();
	}

	public static void stopAll(MinecraftServer server) {
		forceSky(server, NONE);
		// Hold the sky at NONE for a full day so the schedule can't bring a fog straight back.
		forcedSkyEnd = server.overworld().getOverworldClockTime() + skyLength(FULL_FOG);
		server.overworld().setAttached(ModAttachments.POISON_RAIN, false);
		server.overworld().setAttached(ModAttachments.POISON_RAIN_START, -1L);
		PENDING_LINES.clear();
	}

	public static boolean isPoisonRain(MinecraftServer server) {
		return server.overworld().getAttachedOrElse(ModAttachments.POISON_RAIN, false);
	}

	private static void queueDialogue() {
		// A restart drops any dialogue in progress. With the cooldown at 0, the first line goes
		// out on the next tick.
		PENDING_LINES.clear();
		for (String line : DIALOGUE) {
			PENDING_LINES.add(line);
		}
		lineCooldown = 0;
	}

	// --- Runtime ticking ---

	private static void tick(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		long now = overworld.getOverworldClockTime();
		long seed = overworld.getSeed();

		int sky;
		if (forcedSkyEnd >= 0L && now < forcedSkyEnd) {
			sky = forcedSky;
		} else {
			// An expired force falls back to the schedule, re-evaluated every tick so
			// leaving a window deactivates it.
			forcedSkyEnd = -1L;
			forcedSky = NONE;
			sky = scheduledSkyAt(seed, now);
		}
		int previousSky = activeSky;
		activeSky = sky;

		// The dialogue fires when the clock passes midnight: only forward passage of less
		// than a day triggers it (backward jumps and skips of a day or more are ignored).
		if (lastTick >= 0L && now > lastTick && now - lastTick < DAY) {
			// The gap is under a day, so this covers at most two days. For example, lastTick 17990
			// and now 18010 fire day 0's trigger at 18000.
			for (long day = Math.floorDiv(lastTick, DAY); day <= Math.floorDiv(now, DAY); day++) {
				long trigger = day * DAY + DIALOGUE_TIME_OF_DAY;
				if (lastTick < trigger && now >= trigger && scheduledDialogue(seed, day)) {
					queueDialogue();
				}
			}
		}
		lastTick = now;

		// The cooldown counts down every tick, giving one line every 60 ticks.
		if (!PENDING_LINES.isEmpty() && --lineCooldown <= 0) {
			Component line = Component.literal(PENDING_LINES.poll()).withStyle(ChatFormatting.GRAY);
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				player.sendSystemMessage(line);
			}
			lineCooldown = DIALOGUE_LINE_INTERVAL_TICKS;
		}

		// Rain start/stop is detected by comparing with the previous tick; each new rain
		// has a one in POISON_RAIN_ONE_IN chance to be poison rain.
		boolean raining = overworld.getWeatherData().isRaining();
		if (raining && !wasRaining) {
			// Uses the level random rather than the seed, so whether a rain is poisonous is not
			// part of the schedule.
			boolean poison = overworld.getRandom().nextInt(POISON_RAIN_ONE_IN) == 0;
			overworld.setAttached(ModAttachments.POISON_RAIN, poison);
			overworld.setAttached(ModAttachments.POISON_RAIN_START, poison ? now : -1L);
		} else if (!raining && wasRaining) {
			overworld.setAttached(ModAttachments.POISON_RAIN, false);
			overworld.setAttached(ModAttachments.POISON_RAIN_START, -1L);
		}
		wasRaining = raining;

		// Poison rain is capped at half a day, then followed by clear weather.
		if (raining && isPoisonRain(server)) {
			long start = overworld.getAttachedOrElse(ModAttachments.POISON_RAIN_START, -1L);
			// A missing start, or one in the future after the clock moved back, restarts the cap
			// timer from now.
			if (start < 0L || now < start) {
				overworld.setAttached(ModAttachments.POISON_RAIN_START, now);
			} else if (now - start >= POISON_RAIN_MAX_TICKS) {
				// Clear time runs from 12000 to 167999 ticks; nextInt excludes its bound.
				int clear = CLEAR_MIN_TICKS + overworld.getRandom().nextInt(CLEAR_MAX_TICKS - CLEAR_MIN_TICKS);
				server.setWeatherParameters(clear, 0, false, false);
				overworld.setAttached(ModAttachments.POISON_RAIN, false);
				overworld.setAttached(ModAttachments.POISON_RAIN_START, -1L);
				// Lets the sync and poisoning below treat the rain as over on this same tick.
				raining = false;
				wasRaining = false;
			}
		}

		boolean poisonNow = raining && isPoisonRain(server);
		// Only sends when the sky or poison state actually changes.
		if (sky != previousSky || poisonNow != activePoisonRain) {
			activePoisonRain = poisonNow;
			SkyPayload payload = new SkyPayload(sky, poisonNow);
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				ServerPlayNetworking.send(player, payload);
			}
		}

		if (raining && isPoisonRain(server)) {
			long gameTime = overworld.getGameTime();
			// Only overworld players are poisoned.
			for (ServerPlayer player : overworld.players()) {
				if (!player.isCreative() && !player.isSpectator()) {
					poisonIfExposed(overworld, player, gameTime);
				}
			}
			// Rain exposure changes slowly and the mob list can be large; no need to sweep
			// living entities every tick.
			if (server.getTickCount() % MOB_CHECK_INTERVAL_TICKS == 0) {
				for (Entity entity : overworld.getAllEntities()) {
					// Players already get the every-tick sweep above.
					if (entity instanceof LivingEntity living && !(entity instanceof Player) && living.isAlive()) {
						poisonIfExposed(overworld, living, gameTime);
					}
				}
			}
		} else if (!LAST_POISON.isEmpty()) {
			// Resetting cooldowns when poison rain ends means the next one poisons exposed
			// entities at once.
			LAST_POISON.clear();
		}
	}

	private static void poisonIfExposed(ServerLevel level, LivingEntity entity, long gameTime) {
		BlockPos feet = entity.blockPosition();
		// Feet and the top of the bounding box are both tested, so rain on either end counts.
		BlockPos head = BlockPos.containing(entity.getX(), entity.getBoundingBox().maxY, entity.getZ());
		if (!level.isRainingAt(feet) && !level.isRainingAt(head)) {
			return;
		}

		Long last = LAST_POISON.get(entity.getUUID());
		// gameTime >= last ignores entries left from before a backward clock jump. The interval
		// comes per entity from PoisonRainProtection.
		if (last != null && gameTime >= last && gameTime - last < PoisonRainProtection.poisonIntervalTicks(entity)) {
			return;
		}

		LAST_POISON.put(entity.getUUID(), gameTime);
		entity.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_DURATION_TICKS, 0));
	}
}

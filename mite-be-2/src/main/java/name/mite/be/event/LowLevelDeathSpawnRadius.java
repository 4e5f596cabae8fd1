package name.mite.be.event;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.gamerules.GameRules;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tunes the respawn spread and relocates players who die below {@link #LEVEL_THRESHOLD}.
 *
 * <p>Each tick the {@code RESPAWN_RADIUS} game rule is set to {@link #SMALL_RADIUS} when at most one
 * player is online, or {@link #MULTIPLAYER_RADIUS} otherwise.
 *
 * <p>When the only online player dies below {@link #LEVEL_THRESHOLD}, their respawn point is cleared
 * and their UUID is remembered in {@link #PENDING_RELOCATION}. The next {@link #relocateIfPending} call
 * for that player pops the entry and moves the spawn to a uniformly random point on the ring between
 * {@link #MIN_RELOCATION} and {@link #EXPANDED_RADIUS} blocks from the given spawn.
 */
public final class LowLevelDeathSpawnRadius {
	private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/low-level-death-spawn-radius");

	/**
	 * Same value as KeepInventoryPenalty.LEVELS_LOST_ON_DEATH, so relocation hits the same deaths
	 * that drop items.
	 */
	private static final int LEVEL_THRESHOLD = 5;
	private static final int SMALL_RADIUS = 10;
	private static final int EXPANDED_RADIUS = 2000;
	private static final int MIN_RELOCATION = 200;

	// Players who died below LEVEL_THRESHOLD; popped on their next respawn.
	private static final Set<UUID> PENDING_RELOCATION = new HashSet<>();

	// Respawn radius while more than one player is online.
	private static final int MULTIPLAYER_RADIUS = 100;

	private LowLevelDeathSpawnRadius() {
	}

	public static void initialize() {
		ServerLivingEntityEvents.AFTER_DEATH.register(LowLevelDeathSpawnRadius::onDeath);
		ServerTickEvents.END_SERVER_TICK.register(LowLevelDeathSpawnRadius::tick);
	}

	private static void onDeath(LivingEntity entity, DamageSource source) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}

		if (player.experienceLevel >= LEVEL_THRESHOLD) {
			return;
		}

		// Relocation only applies while a single player is online.
		MinecraftServer server = player.level().getServer();
		// The dead player is still in the list, so a size of 1 means they were alone.
		if (server == null || server.getPlayerList().getPlayers().size() > 1) {
			return;
		}

		// Mark the player for relocation and clear their respawn point, so a low-level death also
		// loses the bed.
		PENDING_RELOCATION.add(player.getUUID());
		player.setRespawnPosition(null, false);

		LOGGER.info("mite-be-2: {} died below {} levels ({}) - respawning at a new random spot up to {} blocks from world spawn and cleared their respawn point",
			player.getGameProfile().name(), LEVEL_THRESHOLD, player.experienceLevel, EXPANDED_RADIUS);
	}

	/**
	 * Runs every tick, so the rule follows the player count and any manual change is overwritten
	 * at tick end.
	 */
	private static void tick(MinecraftServer server) {
		List<ServerPlayer> players = server.getPlayerList().getPlayers();
		GameRules rules = server.getGameRules();

		// Multiplayer: spread respawns out over a wider area.
		if (players.size() > 1) {
			rules.set(GameRules.RESPAWN_RADIUS, MULTIPLAYER_RADIUS, server);
			return;
		}

		// Single-player baseline.
		rules.set(GameRules.RESPAWN_RADIUS, SMALL_RADIUS, server);
	}

	/**
	 * If this player died below the level threshold, returns a block position between
	 * {@link #MIN_RELOCATION} and {@link #EXPANDED_RADIUS} blocks away from {@code spawn} in a random
	 * direction, at the same height. Otherwise returns the input position unchanged.
	 */
	public static BlockPos relocateIfPending(ServerPlayer player, BlockPos spawn) {
		// remove is true only once per death, so only the first call after a low-level death moves
		// the spawn.
		if (!PENDING_RELOCATION.remove(player.getUUID())) {
			return spawn;
		}

		// Pick a uniformly random angle and a distance on the ring between MIN and EXPANDED
		// radius, then offset the original spawn's XZ. Taking the square root of a uniform value
		// between the squared radii keeps the density even across the ring's area.
		RandomSource random = player.getRandom();
		double angle = random.nextDouble() * Math.PI * 2.0;
		double minSq = (double) MIN_RELOCATION * MIN_RELOCATION;
		double maxSq = (double) EXPANDED_RADIUS * EXPANDED_RADIUS;
		// With radii 200 and 2000, minSq is 40,000 and maxSq is 4,000,000. A draw of 0 gives 200,
		// 0.5 gives about 1,421, and values near 1 approach 2000.
		double distance = Math.sqrt(minSq + random.nextDouble() * (maxSq - minSq));

		// Mth.floor rounds toward negative infinity, so negative offsets round away from the
		// spawn. Y is kept as given and the height is not adjusted.
		return new BlockPos(
			spawn.getX() + Mth.floor(Math.cos(angle) * distance),
			spawn.getY(),
			spawn.getZ() + Mth.floor(Math.sin(angle) * distance)
		);
	}

}

package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Adds food exhaustion in proportion to the horizontal distance a player
 * walks on the ground. Sprinting, flying, riding, swimming, spectating
 * and airborne movement are not charged.
 */
public final class WalkingHungerCost {
	private static final float EXHAUSTION_PER_BLOCK = 0.02f;
	// A longer move in one tick is a teleport, respawn or dimension change, not a walk.
	static final double MAX_WALKED_PER_TICK = 10.0;

	// Last sampled position per player. A player's first tick only records
	// the position, so no delta is computed against a missing entry.
	private static final Map<UUID, Vec3> LAST_POSITIONS = new HashMap<>();

	private WalkingHungerCost() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(WalkingHungerCost::tick);
	}

	private static void tick(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Vec3 currentPos = player.position();
			// put returns the previous entry and stores the new one in a single step. The position
			// is updated even on ticks that aren't charged, so flying or sprinting is never billed
			// later as walking.
			Vec3 lastPos = LAST_POSITIONS.put(player.getUUID(), currentPos);
			if (lastPos == null) {
				continue;
			}
			if (!shouldChargeExhaustion(player)) {
				continue;
			}
			double dx = currentPos.x - lastPos.x;
			double dz = currentPos.z - lastPos.z;
			double distance = Math.sqrt(dx * dx + dz * dz);
			// Standing still costs nothing, and a jump longer than 10 blocks is not charged.
			if (distance <= 0.0 || distance > MAX_WALKED_PER_TICK) {
				continue;
			}
			// For example, walking 100 blocks adds 2.0 exhaustion.
			player.causeFoodExhaustion(EXHAUSTION_PER_BLOCK * (float) distance);
		}
		// Drop entries for players who've logged off so the map doesn't grow unbounded.
		LAST_POSITIONS.keySet().removeIf(uuid -> server.getPlayerList().getPlayer(uuid) == null);
	}

	private static boolean shouldChargeExhaustion(ServerPlayer player) {
		if (!player.isAlive()) return false;
		if (player.isSprinting()) return false;
		if (player.isSpectator() || player.getAbilities().flying) return false;
		if (player.isPassenger() || player.isSwimming()) return false;
		// Any tick spent in the air, including each tick of a jump, is not charged.
		return player.onGround();
	}
}

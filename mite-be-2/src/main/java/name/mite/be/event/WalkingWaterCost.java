/*
 * Charges players water for walking on the ground. Each server tick, a player's horizontal
 * distance since the last tick is multiplied by a sprint or walk rate and added to a per-player
 * total. Every 4.0 of that total costs one water point. Last positions and totals are kept in
 * UUID-keyed maps between ticks and pruned of players who are no longer online.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class WalkingWaterCost {
	private static final float SCALE = 0.30F;
	private static final float SPRINT_EXHAUSTION_PER_BLOCK = 0.10F * SCALE;
	private static final float WALK_EXHAUSTION_PER_BLOCK = 0.02F * SCALE;
	private static final float EXHAUSTION_PER_WATER_POINT = 4.0F;
	private static final Map<UUID, Vec3> LAST_POSITIONS = new HashMap<>();
	private static final Map<UUID, Float> ACCUMULATED_EXHAUSTION = new HashMap<>();

	private WalkingWaterCost() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(WalkingWaterCost::tick);
	}

	private static void tick(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Vec3 currentPos = player.position();
			// The position is stored before the eligibility check, so ticks that are not charged
			// still update it and the next charge starts from there.
			Vec3 lastPos = LAST_POSITIONS.put(player.getUUID(), currentPos);
			if (lastPos == null || !shouldChargeExhaustion(player)) {
				continue;
			}

			double dx = currentPos.x - lastPos.x;
			double dz = currentPos.z - lastPos.z;
			double distance = Math.sqrt(dx * dx + dz * dz);
			// Zero movement is skipped, and so is any move longer than
			// WalkingHungerCost.MAX_WALKED_PER_TICK.
			if (distance <= 0.0 || distance > WalkingHungerCost.MAX_WALKED_PER_TICK) {
				continue;
			}

			float rate = player.isSprinting() ? SPRINT_EXHAUSTION_PER_BLOCK : WALK_EXHAUSTION_PER_BLOCK;
			// Sprinting adds 0.03 per block, so one water point costs about 133 blocks; walking
			// adds 0.006, about 667 blocks.
			float accumulated = ACCUMULATED_EXHAUSTION.merge(player.getUUID(), (float) distance * rate, Float::sum);
			if (accumulated >= EXHAUSTION_PER_WATER_POINT) {
				// Subtracting keeps the remainder, and at most one point is taken per tick.
				ACCUMULATED_EXHAUSTION.put(player.getUUID(), accumulated - EXHAUSTION_PER_WATER_POINT);
				HomeostaticWaterAccess.decreaseWaterLevel(player, 1);
			}
		}

		LAST_POSITIONS.keySet().removeIf(uuid -> server.getPlayerList().getPlayer(uuid) == null);
		ACCUMULATED_EXHAUSTION.keySet().removeIf(uuid -> server.getPlayerList().getPlayer(uuid) == null);
	}

	private static boolean shouldChargeExhaustion(ServerPlayer player) {
		return player.isAlive()
			&& !player.isSpectator()
			&& !player.getAbilities().flying
			&& !player.isPassenger()
			&& !player.isSwimming()
			&& player.onGround();
	}
}

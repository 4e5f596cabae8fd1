/*
 * On each server AI step, while its target is a player, a counter runs down. When the counter
 * reaches zero, the caller counts the living zombies near it. If there are fewer than the cap, it
 * summons one vanilla zombie beside itself, aimed at the same player. The counter only moves while
 * a player is targeted. It resets to the full interval on every attempt, including attempts that
 * summon nothing.
 */
package name.mite.be.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A giant zombie that, while it hunts a player, calls a zombie to its side every
 * {@link #CALL_INTERVAL_TICKS} ticks, unless {@link #MAX_NEARBY_ZOMBIES} already stand within
 * {@link #CALL_RADIUS} blocks. Called zombies hunt the same player.
 */
public class ZombieCallerEntity extends MiteZombie {
	private static final int CALL_INTERVAL_TICKS = 200;
	private static final int MAX_NEARBY_ZOMBIES = 6;
	private static final double CALL_RADIUS = 16.0D;

	/**
	 * Starts full, so a fresh caller needs 200 steps spent targeting a player before its first
	 * call.
	 */
	private int callCooldown = CALL_INTERVAL_TICKS;

	public ZombieCallerEntity(EntityType<? extends ZombieCallerEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void customServerAiStep(ServerLevel level) {
		super.customServerAiStep(level);
		if (!(getTarget() instanceof Player target) || --callCooldown > 0) {
			return;
		}
		callCooldown = CALL_INTERVAL_TICKS;
		int nearby = 0;
		// Scans every entity in the level, not just nearby ones. The instanceof check also counts
		// zombie subclasses, the caller itself is excluded, and the radius is compared squared
		// (256).
		for (Entity entity : level.getAllEntities()) {
			if (entity != this && entity instanceof Zombie && entity.isAlive() && entity.distanceToSqr(this) <= CALL_RADIUS * CALL_RADIUS) {
				nearby++;
			}
		}
		// With six or more zombies already in range, nothing spawns. The cooldown is already
		// reset, so the next try comes 200 steps later.
		if (nearby >= MAX_NEARBY_ZOMBIES) {
			return;
		}
		Zombie zombie = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.MOB_SUMMONED);
		if (zombie == null) {
			return;
		}
		// nextInt(5) - 2 gives offsets of -2 to 2 blocks on X and Z, at the caller's own Y, with a
		// random yaw.
		zombie.snapTo(getX() + getRandom().nextInt(5) - 2, getY(), getZ() + getRandom().nextInt(5) - 2, getRandom().nextFloat() * 360.0F, 0.0F);
		zombie.finalizeSpawn(level, level.getCurrentDifficultyAt(zombie.blockPosition()), EntitySpawnReason.MOB_SUMMONED, null);
		// The target is set before the zombie is added to the level, so it joins already hunting
		// the caller's target.
		zombie.setTarget(target);
		level.addFreshEntity(zombie);
	}
}

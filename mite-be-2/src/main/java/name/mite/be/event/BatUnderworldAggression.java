package name.mite.be.event;

import java.util.Map;
import java.util.WeakHashMap;

import name.mite.be.mixin.MobGoalAccessor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Makes bats in the Deep Underworld dimension hunt players.
 *
 * On load every Deep Underworld bat gets a {@link NearestAttackableTargetGoal}
 * for players, and {@link #huntTarget} steers the bat's flight straight at its
 * current target and attacks it once the bat is close enough.
 */
public final class BatUnderworldAggression {
	/**
	 * Only this dimension key turns the behaviour on; bats elsewhere get neither the goal nor the
	 * steering.
	 */
	private static final ResourceKey<Level> DEEP_UNDERWORLD =
			ResourceKey.create(
					Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));

	private static final double ATTACK_RANGE = 1.5D;
	private static final float ATTACK_DAMAGE = 1.0F;
	private static final int ATTACK_COOLDOWN_TICKS = 20;

	/**
	 * Weak keys let a bat's cooldown entry go away with the entity. The unload handler also
	 * removes it straight away.
	 */
	private static final Map<Bat, Long> NEXT_ATTACK_TICK = new WeakHashMap<>();

	private BatUnderworldAggression() {}

	public static void initialize() {
		// ENTITY_LOAD fires again each time a bat's chunk reloads, which is why addHuntingGoal
		// checks for an existing goal.
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			if (!(entity instanceof Bat bat) || !isDeepUnderworld(world)) {
				return;
			}
			addHuntingGoal(bat);
		});

		ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
			if (entity instanceof Bat bat) {
				NEXT_ATTACK_TICK.remove(bat);
			}
		});
	}

	private static void addHuntingGoal(Bat bat) {
		var accessor = (MobGoalAccessor) bat;
		var targetSelector = accessor.mitebe2$getTargetSelector();

		// Skip if the bat already has a targeting goal, so it is never added twice.
		boolean alreadyHasGoal = targetSelector.getAvailableGoals().stream()
				.anyMatch(wrapped -> wrapped.getGoal() instanceof NearestAttackableTargetGoal);
		// Any NearestAttackableTargetGoal counts, whatever class it targets. The third argument
		// makes the new goal require line of sight.
		if (!alreadyHasGoal) {
			// Priority 0 — above anything else on the target selector.
			targetSelector.addGoal(
					0, new NearestAttackableTargetGoal<>(bat, Player.class, true));
		}
	}

	/**
	 * Steers the bat at its current target and attacks it when in range.
	 * Returns false when there's nothing to hunt (no valid player target or
	 * wrong dimension) so the caller can fall through to vanilla flight.
	 */
	public static boolean huntTarget(Bat bat, ServerLevel world) {
		if (!isDeepUnderworld(world)) {
			return false;
		}
		var target = bat.getTarget();
		if (!(target instanceof Player player) || !player.isAlive() || player.isSpectator() || player.isCreative()) {
			return false;
		}

		// Distance is measured from the bat's position to the player's eye height, so the 1.5
		// range is reached near the head.
		var toTarget = new Vec3(
				player.getX() - bat.getX(),
				player.getEyeY() - bat.getY(),
				player.getZ() - bat.getZ());
		// In range the bat's velocity is left alone. It drifts on its momentum while the cooldown
		// limits how often it hits.
		if (toTarget.length() <= ATTACK_RANGE) {
			tryAttack(bat, player, world);
			return true;
		}

		// Accelerate toward the target and turn the bat to face along its new
		// flight vector.
		var deltaMovement = bat.getDeltaMovement();
		// Each axis moves 10% of the way toward a fixed speed chosen by sign only: 0.5
		// horizontally, 0.7 vertically. From rest, one tick gives x = 0.05 toward the player.
		var newDeltaMovement = deltaMovement.add(
				(Math.signum(toTarget.x) * 0.5 - deltaMovement.x) * 0.1,
				(Math.signum(toTarget.y) * 0.7 - deltaMovement.y) * 0.1,
				(Math.signum(toTarget.z) * 0.5 - deltaMovement.z) * 0.1);
		bat.setDeltaMovement(newDeltaMovement);

		float yRotGoal = (float) Math.toDegrees(Mth.atan2(newDeltaMovement.z, newDeltaMovement.x)) - 90.0F;
		// wrapDegrees picks the shorter turn, so the yaw lands on the goal in one tick without
		// jumping across ±180.
		float rotDiff = Mth.wrapDegrees(yRotGoal - bat.getYRot());
		bat.setYRot(bat.getYRot() + rotDiff);
		return true;
	}

	private static void tryAttack(Bat bat, Player player, ServerLevel world) {
		long currentTick = world.getServer().getTickCount();
		Long nextAllowed = NEXT_ATTACK_TICK.get(bat);
		// No entry means the bat has never hit, so it may attack at once.
		if (nextAllowed != null && currentTick < nextAllowed) {
			return;
		}

		player.hurtServer(world, bat.damageSources().mobAttack(bat), ATTACK_DAMAGE);
		// A hit at tick T allows the next one at T + 20, so at most one 1.0-damage hit per second.
		NEXT_ATTACK_TICK.put(bat, currentTick + ATTACK_COOLDOWN_TICKS);
	}

	private static boolean isDeepUnderworld(Level world) {
		return world.dimension().equals(DEEP_UNDERWORLD);
	}
}

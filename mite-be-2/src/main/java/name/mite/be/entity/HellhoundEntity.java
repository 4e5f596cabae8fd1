/*
 * A Monster whose attribute builder overrides four of the monster defaults with the constants
 * here, and whose goals make it target the nearest player and chase it for melee strikes.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A fast, fire-proof hound that runs down players. */
public class HellhoundEntity extends Monster {
	/**
	 * 20 health is ten hearts.
	 */
	private static final double MAX_HEALTH = 20.0D;
	private static final double MOVEMENT_SPEED = 0.35D;
	private static final double ATTACK_DAMAGE = 4.0D;
	private static final double FOLLOW_RANGE = 32.0D;

	public HellhoundEntity(EntityType<? extends HellhoundEntity> type, Level level) {
		super(type, level);
	}

	/**
	 * Starts from the shared monster attributes, so anything not overridden here keeps the monster
	 * default.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return Monster.createMonsterAttributes()
				.add(Attributes.MAX_HEALTH, MAX_HEALTH)
				.add(Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED)
				.add(Attributes.ATTACK_DAMAGE, ATTACK_DAMAGE)
				.add(Attributes.FOLLOW_RANGE, FOLLOW_RANGE);
	}

	@Override
	protected void registerGoals() {
		// The 1.2 modifier makes it chase at 120% of its movement speed, and true keeps it
		// pursuing a target it can no longer see.
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
		// true requires line of sight before a player can be chosen as the target.
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}
}

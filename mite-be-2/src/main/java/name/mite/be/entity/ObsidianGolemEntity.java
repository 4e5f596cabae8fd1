/*
 * Hostile monster whose AI is set to two goals: it picks the nearest player as its target and
 * closes in for melee.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A hostile golem of obsidian, on iron golem attributes. */
public class ObsidianGolemEntity extends Monster {
	public ObsidianGolemEntity(EntityType<? extends ObsidianGolemEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void registerGoals() {
		// The true flag lets the melee goal keep chasing a target it has lost sight of.
		goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, true));
		// The true flag means a player must be in line of sight to be chosen as target.
		targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
	}
}

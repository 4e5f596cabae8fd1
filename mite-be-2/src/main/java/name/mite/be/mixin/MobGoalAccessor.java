/*
 * Mixin accessor that lets code outside Mob read a mob's goal selector and target selector.
 */
package name.mite.be.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobGoalAccessor {
	@Accessor("goalSelector")
	GoalSelector mitebe2$getGoalSelector();

	@Accessor("targetSelector")
	GoalSelector mitebe2$getTargetSelector();
}

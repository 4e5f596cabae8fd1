// Stand-in for Minecraft 26.1 net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal: targets the nearest living entity of a class within the mob's follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import org.jspecify.annotations.Nullable;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    protected final Class<T> targetType;
    protected @Nullable LivingEntity target;

    /**
     * mustSee is ignored here; Minecraft then requires line of sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    @Override
    public boolean canUse() {
        // Searches on every call here; Minecraft searches only about one tick in ten, picked at
        // random.
        target = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : mob.level().getAllEntities()) {
            if (entity != mob && targetType.isInstance(entity) && canAttack((LivingEntity) entity) && mob.distanceToSqr(entity) < best) {
                best = mob.distanceToSqr(entity);
                target = (LivingEntity) entity;
            }
        }
        return target != null;
    }

    @Override
    public boolean canContinueToUse() {
        return target != null && mob.getTarget() == target && canAttack(target);
    }

    @Override
    public void start() {
        mob.setTarget(target);
    }

    @Override
    public void stop() {
        mob.setTarget(null);
        target = null;
    }

    // Alive, within follow range, and not a creative or spectating player.
    private boolean canAttack(LivingEntity entity) {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        return entity.isAlive() && mob.distanceToSqr(entity) <= range * range
            && !(entity instanceof Player player && (player.isCreative() || player.isSpectator()));
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.entity.ai.goal.MeleeAttackGoal: walks straight at the target and hits it once a second when in reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MeleeAttackGoal extends Goal {
    private static final int ATTACK_INTERVAL = 20;

    protected final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * The last flag is ignored here; Minecraft uses it to keep chasing a target it cannot see.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public void start() {
        ticksUntilNextAttack = 0;
    }

    // Reach: twice the mob's width, squared, plus the target's width.
    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        double reach = mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + target.getBbWidth();
        if (mob.distanceToSqr(target) <= reach) {
            if (ticksUntilNextAttack == 0 && mob.level() instanceof ServerLevel level) {
                ticksUntilNextAttack = ATTACK_INTERVAL;
                mob.doHurtTarget(level, target);
            }
            return;
        }
        // Straight steps without pathfinding here, unlike Minecraft's goal, which follows the
        // mob's navigation path.
        Vec3 toTarget = new Vec3(target.getX() - mob.getX(), 0.0, target.getZ() - mob.getZ());
        double step = Math.min(toTarget.length(), speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (step > 0.0) mob.move(MoverType.SELF, toTarget.normalize().scale(step));
    }
}

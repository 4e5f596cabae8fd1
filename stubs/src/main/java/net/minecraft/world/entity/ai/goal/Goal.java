// Stand-in for Minecraft 26.1 net.minecraft.world.entity.ai.goal.Goal: one behaviour a mob may run while it can.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }
}

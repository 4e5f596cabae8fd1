// Stand-in for Minecraft 26.1 net.minecraft.world.entity.ai.goal.WrappedGoal: a goal with its priority and whether it runs.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends Goal {
    private final int priority;
    private final Goal goal;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal getGoal() {
        return goal;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean canUse() {
        return goal.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return goal.canContinueToUse();
    }

    /**
     * Unguarded here; Minecraft starts only an idle goal and stops only a running one.
     */
    @Override
    public void start() {
        running = true;
        goal.start();
    }

    @Override
    public void stop() {
        running = false;
        goal.stop();
    }

    @Override
    public void tick() {
        goal.tick();
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.entity.ai.goal.GoalSelector: a mob's goals; each tick, in priority order, stops those that can't go on, starts those that can, and ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal wrapped : List.copyOf(availableGoals)) {
            if (wrapped.getGoal() != goal) continue;
            if (wrapped.isRunning()) wrapped.stop();
            availableGoals.remove(wrapped);
        }
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        List<WrappedGoal> goals = availableGoals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).toList();
        for (WrappedGoal goal : goals) {
            if (goal.isRunning() && !goal.canContinueToUse()) goal.stop();
            else if (!goal.isRunning() && goal.canUse()) goal.start();
        }
        for (WrappedGoal goal : goals) {
            if (goal.isRunning()) goal.tick();
        }
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.advancements.AdvancementProgress: which criteria of one advancement a player has.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> obtained = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = criteria;
    }

    // Done once every criterion is obtained.
    public boolean isDone() {
        // Every criterion is required here, unlike vanilla, where one criterion from each
        // requirement group is enough.
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }
}

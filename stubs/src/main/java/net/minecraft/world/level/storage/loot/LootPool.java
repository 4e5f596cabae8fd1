// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.LootPool: if every condition holds, rolls times one entry, by weight, of those whose conditions hold.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public record LootPool(NumberProvider rolls, List<LootItemCondition> conditions, List<LootPoolEntryContainer> entries) {
    public static Builder lootPool() {
        return new Builder();
    }

    public void addRandomItems(Consumer<ItemStack> output, LootParams params) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(params)) return;
        }
        int rollCount = rolls.getInt(params);
        for (int roll = 0; roll < rollCount; roll++) {
            List<LootPoolEntryContainer> usable = entries.stream().filter(entry -> entry.canRun(params)).toList();
            int totalWeight = usable.stream().mapToInt(LootPoolEntryContainer::weight).sum();
            if (totalWeight <= 0) continue;
            // Draws from the level's shared random, where vanilla uses the loot context's own
            // random and adjusts weights by quality and luck.
            int pick = params.getLevel().getRandom().nextInt(totalWeight);
            for (LootPoolEntryContainer entry : usable) {
                pick -= entry.weight();
                if (pick < 0) {
                    entry.createItemStacks(output, params);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private NumberProvider rolls = params -> 1;
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(conditions), List.copyOf(entries));
        }
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.predicates.LootItemCondition: a test on a loot roll.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemCondition {
    boolean test(LootParams params);

    interface Builder {
        LootItemCondition build();
    }
}

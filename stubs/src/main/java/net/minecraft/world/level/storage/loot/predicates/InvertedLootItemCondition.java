// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition: holds when the wrapped condition does not.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    public static LootItemCondition.Builder invert(LootItemCondition.Builder term) {
        return () -> new InvertedLootItemCondition(term.build());
    }

    @Override
    public boolean test(LootParams params) {
        return !term.test(params);
    }
}

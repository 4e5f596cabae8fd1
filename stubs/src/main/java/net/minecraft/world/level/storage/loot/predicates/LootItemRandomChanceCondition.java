// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition: holds with a fixed chance.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public record LootItemRandomChanceCondition(float chance) implements LootItemCondition {
    public static LootItemCondition.Builder randomChance(float chance) {
        return () -> new LootItemRandomChanceCondition(chance);
    }

    @Override
    public boolean test(LootParams params) {
        // This draws from the level's random, while the game draws from the loot context's own
        // random source.
        return params.getLevel().getRandom().nextFloat() < chance;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition: a chance raised per level of the attacker's Looting.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.storage.loot.LootParams;

public record LootItemRandomChanceWithEnchantedBonusCondition(float unenchantedChance, float perLevel) implements LootItemCondition {
    public static LootItemCondition.Builder randomChanceAndLootingBoost(HolderLookup.Provider registries, float chance, float perLevel) {
        return () -> new LootItemRandomChanceWithEnchantedBonusCondition(chance, perLevel);
    }

    // No item in this host carries enchantments, so the attacker's Looting level is 0.
    @Override
    public boolean test(LootParams params) {
        int looting = 0;
        return params.getLevel().getRandom().nextFloat() < unenchantedChance + perLevel * looting;
    }
}

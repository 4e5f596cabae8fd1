// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.providers.number.NumberProvider: a number drawn for a loot roll.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public interface NumberProvider {
    float getFloat(LootParams params);

    default int getInt(LootParams params) {
        return Math.round(getFloat(params));
    }
}

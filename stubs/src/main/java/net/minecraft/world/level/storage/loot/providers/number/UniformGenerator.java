// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.providers.number.UniformGenerator: uniform between two bounds.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public record UniformGenerator(float min, float max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float getFloat(LootParams params) {
        return min + params.getLevel().getRandom().nextFloat() * (max - min);
    }

    @Override
    public int getInt(LootParams params) {
        int low = Math.round(min);
        int high = Math.round(max);
        // When max rounds below min, this returns the rounded min, while the game's inclusive draw
        // throws.
        return high <= low ? low : low + params.getLevel().getRandom().nextInt(high - low + 1);
    }
}

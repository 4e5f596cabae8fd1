// Stand-in for Minecraft 26.1 net.minecraft.world.level.biome.BiomeSource: a generator's biomes; here one biome everywhere.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public class BiomeSource {
    private final Holder<Biome> biome;

    public BiomeSource(Holder<Biome> biome) {
        this.biome = biome;
    }

    // x, y and z in quarter blocks.
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        // All arguments are ignored, unlike Minecraft's biome sources.
        return biome;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.RandomState: a level's noise state; here only the climate sampler biome lookups take.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.biome.Climate;

public final class RandomState {
    private final Climate.Sampler sampler = new Climate.Sampler();

    public Climate.Sampler sampler() {
        return sampler;
    }
}

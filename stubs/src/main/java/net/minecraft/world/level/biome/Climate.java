// Stand-in for Minecraft 26.1 net.minecraft.world.level.biome.Climate: only the sampler a biome source is asked with.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {
    }

    public static final class Sampler {
    }
}

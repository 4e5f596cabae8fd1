// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.GenerationStep: the decoration steps, in the order the game runs them.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    public enum Decoration {
        RAW_GENERATION, LAKES, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, STRONGHOLDS,
        UNDERGROUND_ORES, UNDERGROUND_DECORATION, FLUID_SPRINGS, VEGETAL_DECORATION, TOP_LAYER_MODIFICATION
    }
}

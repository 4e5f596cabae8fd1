// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.GenerationStep: only the members this project calls.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    public enum Decoration {
        UNDERGROUND_ORES
    }
}

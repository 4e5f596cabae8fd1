// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.Heightmap: the heightmap kinds Level.getHeight reads.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES,
        WORLD_SURFACE,
        WORLD_SURFACE_WG
    }
}

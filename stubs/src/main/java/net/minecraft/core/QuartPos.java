// Stand-in for Minecraft 26.1 net.minecraft.core.QuartPos: quarter-block (biome) coordinates.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {
    }

    public static int fromBlock(int block) {
        return block >> 2;
    }
}

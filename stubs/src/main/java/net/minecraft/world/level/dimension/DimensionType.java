// Stand-in for Minecraft 26.1 net.minecraft.world.level.dimension.DimensionType: only the height range.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height) {
}

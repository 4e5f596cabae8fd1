// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.VerticalAnchor: an absolute height.
package net.minecraft.world.level.levelgen;

public record VerticalAnchor(int y) {
    public static VerticalAnchor absolute(int y) {
        return new VerticalAnchor(y);
    }
}

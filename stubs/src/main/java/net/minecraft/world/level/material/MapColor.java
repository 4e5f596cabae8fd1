// Stand-in for Minecraft 26.1 net.minecraft.world.level.material.MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor COLOR_BLACK = new MapColor(29);
    public final int id;

    private MapColor(int id) {
        this.id = id;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.material.Fluids: the vanilla fluids this project uses.
package net.minecraft.world.level.material;

public final class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid LAVA = new Fluid();

    private Fluids() {
    }
}

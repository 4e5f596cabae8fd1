// Stand-in for Minecraft 26.1 net.minecraft.world.level.material.Fluids: the vanilla fluids this project uses.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Fluids {
    /**
     * No flowing variants here; Minecraft also registers flowing_water and flowing_lava.
     */
    public static final Fluid EMPTY = new Fluid();
    public static final Fluid LAVA = new Fluid();
    public static final Fluid WATER = new Fluid();

    static {
        Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("empty"), EMPTY);
        Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("lava"), LAVA);
        Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("water"), WATER);
    }

    private Fluids() {
    }
}

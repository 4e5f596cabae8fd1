// Stand-in for Minecraft 26.1 net.minecraft.tags.FluidTags: the vanilla fluid tags this project names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /**
     * Members are fixed here; Minecraft fills tags from data packs.
     */
    public static final TagKey<Fluid> LAVA = TagKey.builtIn(TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace("lava")), "lava", "flowing_lava");
    public static final TagKey<Fluid> WATER = TagKey.builtIn(TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace("water")), "water", "flowing_water");

    private FluidTags() {
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.material.FluidState: the fluid in a block.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.contains(BuiltInRegistries.FLUID.getKey(type));
    }

    // Every fluid block here is a source.
    public boolean isSource() {
        // Unlike Minecraft, flowing fluids count as sources.
        return !isEmpty();
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }
}

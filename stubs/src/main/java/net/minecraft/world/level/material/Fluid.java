// Stand-in for Minecraft 26.1 net.minecraft.world.level.material.Fluid: a fluid kind with its one state.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() {
        return defaultState;
    }
}

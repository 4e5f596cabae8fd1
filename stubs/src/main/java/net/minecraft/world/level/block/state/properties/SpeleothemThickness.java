// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.state.properties.SpeleothemThickness: the segments of a pointed dripstone.
package net.minecraft.world.level.block.state.properties;

public enum SpeleothemThickness {
    TIP_MERGE, TIP, FRUSTUM, MIDDLE, BASE
}

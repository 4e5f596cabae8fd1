// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.state.properties.BlockStateProperties: the vanilla properties this project uses.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final EnumProperty<Direction.Axis> HORIZONTAL_AXIS = EnumProperty.create("axis", Direction.Axis.class, Direction.Axis.X, Direction.Axis.Z);

    private BlockStateProperties() {
    }
}

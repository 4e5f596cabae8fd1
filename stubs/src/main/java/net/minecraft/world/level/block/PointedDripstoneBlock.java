// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.PointedDripstoneBlock: a dripstone segment pointing up or down.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SpeleothemThickness;

public class PointedDripstoneBlock extends Block {
    public static final EnumProperty<Direction> TIP_DIRECTION = EnumProperty.create("vertical_direction", Direction.class, Direction.UP, Direction.DOWN);
    public static final EnumProperty<SpeleothemThickness> THICKNESS = EnumProperty.create("thickness", SpeleothemThickness.class, SpeleothemThickness.values());

    public PointedDripstoneBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The game also adds WATERLOGGED; this stub's states have no such property.
        builder.add(TIP_DIRECTION, THICKNESS);
    }
}

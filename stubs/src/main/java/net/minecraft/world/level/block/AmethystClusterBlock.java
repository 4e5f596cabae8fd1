// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.AmethystClusterBlock: a crystal bud or cluster growing out of the face it is on.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class AmethystClusterBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    private final float height;
    private final float width;

    public AmethystClusterBlock(float height, float width, Properties properties) {
        super(properties);
        this.height = height;
        this.width = width;
        // Unlike the game, which also sets WATERLOGGED to false here, only FACING is set.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.UP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATERLOGGED);
    }

    // A box width wide, sticking height out of the face it grows from (sixteenths).
    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.getValue(FACING);
        double[] min = new double[3];
        double[] max = new double[3];
        int[] step = {facing.getStepX(), facing.getStepY(), facing.getStepZ()};
        for (int i = 0; i < 3; i++) {
            min[i] = step[i] == 0 ? (8 - width / 2) / 16 : step[i] > 0 ? 0 : 1 - height / 16;
            max[i] = step[i] == 0 ? (8 + width / 2) / 16 : step[i] > 0 ? height / 16 : 1;
        }
        return Shapes.box(min[0], min[1], min[2], max[0], max[1], max[2]);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The game also sets WATERLOGGED from the water at the placed position; this stub sets
        // only the facing.
        return defaultBlockState().setValue(FACING, context.getClickedFace());
    }
}

/*
 * Block with a small fixed outline that stays only on a block whose collision shape is a full
 * cube. It turns into air when a neighbour update finds that support gone.
 */
package name.mite.be.dimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A mushroom that stands on solid ground and never grows or spreads. */
public class RadiatedMushroomBlock extends Block {
	/**
	 * Box units are sixteenths: a 6x6 footprint centred in the block and 6 tall.
	 */
	private static final VoxelShape SHAPE = Block.box(5.0, 0.0, 5.0, 11.0, 6.0, 11.0);

	public RadiatedMushroomBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.below();
		// Needs a full collision cube below; air, slabs and other partial shapes fail.
		return level.getBlockState(below).isCollisionShapeFullBlock(level, below);
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		// Runs on an update from any side, but the survival test only looks below; if that test
		// fails the block becomes air.
		return !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
	}
}

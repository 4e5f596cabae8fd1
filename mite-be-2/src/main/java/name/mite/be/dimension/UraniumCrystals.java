/*
 * Tries random spots in a cube around origin. At each air spot it places a crystal cluster facing
 * away from the first full-block neighbour it finds, and it stops after MAX_CLUSTERS placements or
 * TRIES attempts. Any mode other than 2 gives uranium.
 */
package name.mite.be.dimension;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;

/**
 * Crystal clusters grown on solid faces next to air around a point: uranium for modes 0 (Hell)
 * and 1 (Nether), quartz for mode 2.
 */
public final class UraniumCrystals {
	private static final int TRIES = 32;
	/**
	 * Offsets run from -6 to +6 on each axis, a cube 13 blocks wide.
	 */
	private static final int SPREAD = 6;
	private static final int MAX_CLUSTERS = 3;

	private UraniumCrystals() {}

	public static boolean place(WorldGenLevel level, RandomSource random, BlockPos origin, int mode) {
		Block crystal = mode == 2 ? EntryPointBlocks.QUARTZ_CRYSTAL : EntryPointBlocks.URANIUM_CRYSTAL;
		int placed = 0;
		for (int i = 0; i < TRIES && placed < MAX_CLUSTERS; i++) {
			// nextInt(13) gives 0 to 12, and subtracting 6 gives -6 to 6.
			BlockPos pos = origin.offset(random.nextInt(SPREAD * 2 + 1) - SPREAD,
					random.nextInt(SPREAD * 2 + 1) - SPREAD, random.nextInt(SPREAD * 2 + 1) - SPREAD);
			if (!level.getBlockState(pos).isAir()) continue;
			// Faces are tried in Direction.values() order, so the first one with solid support
			// wins and the loop breaks.
			for (Direction facing : Direction.values()) {
				BlockPos support = pos.relative(facing.getOpposite());
				if (level.getBlockState(support).isCollisionShapeFullBlock(level, support)) {
					// Flag 2 sends the change to clients without neighbour updates.
					level.setBlock(pos, crystal.defaultBlockState().setValue(AmethystClusterBlock.FACING, facing), 2);
					placed++;
					break;
				}
			}
		}
		// True when at least one cluster was placed, even if fewer than MAX_CLUSTERS were.
		return placed > 0;
	}
}

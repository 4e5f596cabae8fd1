/*
 * Computes the thin full-height column a bamboo stalk occupies, shifted by the block state's
 * per-position offset. It also tests whether an entity box overlaps that column in X and Z only.
 */
package kmv.softfoliage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BambooSupportFootprint {
    /**
     * The bounds span 3/16 of a block centred on its middle, running from 0.40625 to 0.59375.
     */
    static final double MIN = 6.5D / 16.0D;
    static final double MAX = 9.5D / 16.0D;

    private static final VoxelShape VANILLA_STALK_COLLISION = Shapes.box(MIN, 0.0D, MIN, MAX, 1.0D, MAX);

    private BambooSupportFootprint() {
    }

    public static VoxelShape shape(final BlockState state, final BlockPos pos) {
        return VANILLA_STALK_COLLISION.move(state.getOffset(pos));
    }

    /**
     * For example, at x=10 with a zero offset the column runs from 10.40625 to 10.59375. Y is
     * never checked, so a box at any height can overlap.
     */
    public static boolean intersectsHorizontally(final AABB entityBox, final BlockState state, final BlockPos pos) {
        final Vec3 offset = state.getOffset(pos);
        final double minX = pos.getX() + MIN + offset.x;
        final double maxX = pos.getX() + MAX + offset.x;
        final double minZ = pos.getZ() + MIN + offset.z;
        final double maxZ = pos.getZ() + MAX + offset.z;
        return intersectsHorizontally(entityBox, minX, maxX, minZ, maxZ);
    }

    static boolean intersectsHorizontally(
        final AABB entityBox,
        final double minX,
        final double maxX,
        final double minZ,
        final double maxZ
    ) {
        // The comparisons are strict, so a box that only touches an edge (for example, entity maxX
        // equal to minX) does not count as overlapping.
        return entityBox.maxX > minX
            && entityBox.minX < maxX
            && entityBox.maxZ > minZ
            && entityBox.minZ < maxZ;
    }
}

/*
 * Finds a rectangular, empty portal frame around a given air block and fills it with portal
 * blocks. findEmptyPortalShape tries the X axis, then Z. For each axis, find walks down and toward
 * the negative side to the lower corner of the air region, measures width along the bottom row and
 * height up the first column, then checks every interior and frame cell, with optional corner
 * requirements. placePortalBlocks later uses the stored corner, size and axis to fill the opening.
 */
package com.github.mitetra.deepunderworld.portal;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jspecify.annotations.Nullable;

/**
 * 传送门框架形状：内部全是空气，边框是框架方块，四角可要求为指定方块
 * 内部 = bottomLeft + i·宽度方向 + j·向上（i < width，j < height）
 */
public class ModPortalShape {
    /**
     * Largest interior size in both directions; the walks and measurements stop around this limit.
     */
    private static final int MAX_WIDTH = 21;
    private static final int MAX_HEIGHT = 21;

    public final BlockPos bottomLeft;
    public final int width;
    public final int height;
    public final Direction.Axis axis;

    private ModPortalShape(BlockPos bottomLeft, int width, int height, Direction.Axis axis) {
        this.bottomLeft = bottomLeft;
        this.width = width;
        this.height = height;
        this.axis = axis;
    }

    public static Optional<ModPortalShape> findEmptyPortalShape(Level level, BlockPos interior, Block frameBlock,
                                                                Block portalBlock, boolean checkMantle, boolean reverseBedrock) {
        // With no corner set, any block is accepted in the four corners.
        return findEmptyPortalShape(level, interior, frameBlock, portalBlock, checkMantle, reverseBedrock, null);
    }

    public static Optional<ModPortalShape> findEmptyPortalShape(Level level, BlockPos interior, Block frameBlock,
                                                                Block portalBlock, boolean checkMantle, boolean reverseBedrock,
                                                                @Nullable Set<Block> cornerBlocks) {
        // X is tried first, so a spot that forms a valid frame on both axes gives the X-axis
        // shape.
        for (Direction.Axis axis : new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z}) {
            ModPortalShape shape = find(level, interior, frameBlock, axis, cornerBlocks);
            if (shape != null) {
                return Optional.of(shape);
            }
        }
        return Optional.empty();
    }

    private static @Nullable ModPortalShape find(Level level, BlockPos interior, Block frameBlock,
                                                 Direction.Axis axis, @Nullable Set<Block> cornerBlocks) {
        if (!level.getBlockState(interior).isAir()) {
            return null;
        }
        // The width direction is east for an X-axis portal and south for Z; the walk toward the
        // corner goes the opposite way.
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        // 向下、向左走到内部的最低、最小坐标格
        BlockPos pos = interior;
        // Each walk is capped at 21 steps, so a very tall or wide air region stops partway and
        // then fails the size or frame check.
        for (int i = 0; i < MAX_HEIGHT && level.getBlockState(pos.below()).isAir(); i++) {
            pos = pos.below();
        }
        for (int i = 0; i < MAX_WIDTH && level.getBlockState(pos.relative(right.getOpposite())).isAir(); i++) {
            pos = pos.relative(right.getOpposite());
        }
        BlockPos bottomLeft = pos;
        int width = 0;
        // The count can reach 22, one past the limit, so an opening wider than 21 is caught by the
        // size check. Height works the same way, and only one row and one column are measured
        // here; the full scan below checks the rest.
        while (width <= MAX_WIDTH && level.getBlockState(bottomLeft.relative(right, width)).isAir()) {
            width++;
        }
        int height = 0;
        while (height <= MAX_HEIGHT && level.getBlockState(bottomLeft.above(height)).isAir()) {
            height++;
        }
        // For example, a 2 by 3 opening passes, while 1 by 3 or 2 by 2 fails.
        if (width < 2 || width > MAX_WIDTH || height < 3 || height > MAX_HEIGHT) {
            return null;
        }
        // Scans the interior plus a one-block ring around it. For a 2 by 3 opening that is 4 by 5,
        // or 20 cells: 4 corners, 10 frame cells and 6 interior cells.
        for (int i = -1; i <= width; i++) {
            for (int j = -1; j <= height; j++) {
                BlockState state = level.getBlockState(bottomLeft.relative(right, i).above(j));
                boolean corner = (i == -1 || i == width) && (j == -1 || j == height);
                boolean edge = i == -1 || i == width || j == -1 || j == height;
                if (corner) {
                    // A null cornerBlocks accepts any block at a corner, so a frame with open
                    // corners also passes.
                    if (cornerBlocks != null && !cornerBlocks.contains(state.getBlock())) {
                        return null;
                    }
                } else if (edge) {
                    if (!state.is(frameBlock)) {
                        return null;
                    }
                } else if (!state.isAir()) {
                    return null;
                }
            }
        }
        return new ModPortalShape(bottomLeft, width, height, axis);
    }

    public void placePortalBlocks(Level level, Block portalBlock) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        BlockState state = portalBlock.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Flag 18 is 2 plus 16. It sends the change to clients and skips neighbour shape
                // updates, with no neighbour notifications, so filling does not trigger updates
                // between the new portal blocks.
                level.setBlock(bottomLeft.relative(right, i).above(j), state, 18);
            }
        }
    }
}

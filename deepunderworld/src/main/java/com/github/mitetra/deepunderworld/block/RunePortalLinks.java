/*
 * Links rune blocks to portals. Both hooks check the eight positions one step sideways and one
 * step up or down from the rune, and pass any portal found there to RandomPortalBlock.
 */
package com.github.mitetra.deepunderworld.block;

import com.github.mitetra.deepunderworld.portal.protals.BasePortalBlock;
import com.github.mitetra.deepunderworld.portal.protals.RandomPortalBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

/**
 * 符文石作为传送门角落：放下时尝试升级，移除时尝试降级
 * 角落的斜对角（水平 ±1、竖直 ±1）就是传送门方块
 * 降级时交给该列最底的传送门方块（基岩、幔岩从那里往下数）
 */
final class RunePortalLinks {
    /**
     * Only the four horizontal sides are used. Combined with dy of -1 and +1, they give eight
     * diagonal neighbours in vertical planes, where a portal sits when the rune is a frame corner.
     */
    private static final Direction[] SIDES = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

    static void runePlaced(Level level, BlockPos pos) {
        if (level.isClientSide()) {
            return;
        }
        for (Direction side : SIDES) {
            for (int dy = -1; dy <= 1; dy += 2) {
                BlockPos near = pos.relative(side).above(dy);
                if (level.getBlockState(near).getBlock() instanceof BasePortalBlock) {
                    // Any BasePortalBlock is passed on, not only random ones; tryUpgradePortal
                    // decides whether an upgrade applies.
                    RandomPortalBlock.tryUpgradePortal(level, near);
                }
            }
        }
    }

    static void runeRemoved(Level level, BlockPos pos) {
        for (Direction side : SIDES) {
            for (int dy = -1; dy <= 1; dy += 2) {
                BlockPos near = pos.relative(side).above(dy);
                if (level.getBlockState(near).getBlock() instanceof RandomPortalBlock) {
                    while (level.getBlockState(near.below()).getBlock() instanceof RandomPortalBlock) near = near.below();
                    RandomPortalBlock.tryDowngradePortal(level, near, pos);
                }
            }
        }
    }
}

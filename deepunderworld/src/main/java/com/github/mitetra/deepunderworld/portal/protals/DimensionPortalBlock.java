/*
 * Portal block joining an upper and a lower dimension. Entering from either one sends the entity
 * to the other at the same x and z. The landing spot is found by searching from the entry height,
 * first up and then down, for two air blocks above solid ground without fluid. Entered in any
 * other dimension, the portal does nothing.
 */
package com.github.mitetra.deepunderworld.portal.protals;

import com.mojang.serialization.MapCodec;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

/**
 * 连接上下两层世界的传送门：地下世界传送门（主世界 ↔ 地下世界）、下界传送门（地下世界 ↔ 下界）
 * 到达目标世界的同一 x/z，落在第一个安全位置
 */
public class DimensionPortalBlock extends BasePortalBlock {
    private final ResourceKey<Level> upper;
    private final ResourceKey<Level> lower;

    public DimensionPortalBlock(BlockBehaviour.Properties properties, ResourceKey<Level> upper, ResourceKey<Level> lower) {
        super(properties);
        this.upper = upper;
        this.lower = lower;
    }

    @Override
    public @NonNull MapCodec<DimensionPortalBlock> codec() {
        // The codec captures this instance's two dimensions, so a decoded block links the same
        // pair.
        return simpleCodec(properties -> new DimensionPortalBlock(properties, upper, lower));
    }

    @Override
    public @Nullable TeleportTransition getPortalDestination(ServerLevel currentLevel, @NonNull Entity entity, @NonNull BlockPos portalEntryPos) {
        // Picks the other end. For example, the underworld portal, with the overworld above and
        // the deep underworld below, targets the deep underworld when entered in the overworld and
        // yields null when entered in the Nether. Keys are compared with ==, which works because
        // ResourceKey instances are interned.
        ResourceKey<Level> target = currentLevel.dimension() == upper ? lower
            : currentLevel.dimension() == lower ? upper : null;
        ServerLevel targetLevel = target == null ? null : currentLevel.getServer().getLevel(target);
        if (targetLevel == null) {
            // Null cancels the teleport, also when the target dimension is not loaded on this
            // server.
            return null;
        }
        BlockPos safePos = findSafePos(targetLevel, portalEntryPos);
        // The entity lands at the bottom centre of the found block with zero velocity and keeps
        // its rotation. The empty set means position and rotation are absolute.
        return new TeleportTransition(
            targetLevel, Vec3.atBottomCenterOf(safePos), Vec3.ZERO,
            entity.getYRot(), entity.getXRot(),
            false, false, Set.of(),
            TeleportTransition.PLAY_PORTAL_SOUND
        );
    }

    // 先向上、再向下找第一个安全位置，找不到则用原坐标
    private static BlockPos findSafePos(ServerLevel level, BlockPos pos) {
        // The upward scan stops below getMaxY() - 1 so the head block stays inside the world. In a
        // level from -64 to 319, an entry at y 40 tries y 40 up to 317, then 40 down to -63.
        for (int y = pos.getY(); y < level.getMaxY() - 1; y++) {
            BlockPos checkPos = new BlockPos(pos.getX(), y, pos.getZ());
            if (isSafePosition(level, checkPos)) {
                return checkPos;
            }
        }
        // The downward pass tests the entry height again and stops above getMinY, so the ground
        // block below stays in range.
        for (int y = pos.getY(); y > level.getMinY(); y--) {
            BlockPos checkPos = new BlockPos(pos.getX(), y, pos.getZ());
            if (isSafePosition(level, checkPos)) {
                return checkPos;
            }
        }
        // With no safe spot in the whole column, the entity arrives at the entry position, which
        // may be inside blocks.
        return pos;
    }

    private static boolean isSafePosition(ServerLevel level, BlockPos pos) {
        BlockState feet = level.getBlockState(pos);
        BlockState head = level.getBlockState(pos.above());
        BlockState ground = level.getBlockState(pos.below());
        // Feet and head must be air, and the block below must be non-air with no fluid, so
        // waterlogged blocks also fail.
        return feet.isAir() && head.isAir() && !ground.isAir() && ground.getFluidState().isEmpty()
            && !ground.is(Blocks.LAVA);
    }
}

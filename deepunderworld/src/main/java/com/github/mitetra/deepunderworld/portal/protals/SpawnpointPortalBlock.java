/*
 * A portal block that sends an entity to the overworld's respawn point, facing the stored respawn
 * yaw and pitch. Before the teleport it searches for a spot with air at feet and head and solid,
 * fluid-free, non-lava ground. Activation goes through the static tryLightPortal: clicking
 * obsidian in the overworld looks for an empty frame next to the clicked block. It fills that
 * frame with this portal unless bedrock sits two blocks below the frame's bottom edge. The
 * exit-portal lookup always reports none.
 */
package com.github.mitetra.deepunderworld.portal.protals;

import com.github.mitetra.deepunderworld.init.ModBlocks;
import com.github.mitetra.deepunderworld.portal.ModPortalShape;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

public class SpawnpointPortalBlock extends BasePortalBlock {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Built from the constructor that takes only block properties, so the codec carries nothing
     * beyond those properties.
     */
    public static final MapCodec<SpawnpointPortalBlock> CODEC =
        simpleCodec(SpawnpointPortalBlock::new);

    @Override
    public @NonNull MapCodec<SpawnpointPortalBlock> codec() {
        return CODEC;
    }

    public SpawnpointPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable TeleportTransition getPortalDestination(
        ServerLevel currentLevel,
        @NonNull Entity entity,
        @NonNull BlockPos portalEntryPos
    ) {
        // ✅ 获取主世界
        ServerLevel overworld = currentLevel.getServer().getLevel(Level.OVERWORLD);
        // Returning null here means no teleport happens when the server has no overworld level.
        if (overworld == null) {
            return null;
        }

        // ✅ 获取世界出生点
        LevelData.RespawnData respawnData = overworld.getRespawnData();
        BlockPos spawnPos = respawnData.pos();
        float spawnYaw = respawnData.yaw();    // ✅ 获取出生点方向（水平角度）
        float spawnPitch = respawnData.pitch();  // ✅ 获取出生点方向（垂直角度）

        // ✅ 查找安全的出生位置
        BlockPos safePos = findSafeSpawnPos(overworld, spawnPos);

        // Centres x and z on the block and keeps the floor y, then lifts by 0.1; for example,
        // safePos (10,64,-3) becomes (10.5,64.1,-2.5).
        Vec3 spawnVec = Vec3.atBottomCenterOf(safePos).add(0, 0.1, 0);

        // ✅ 传入 spawnYaw 和 spawnPitch，而不是 entity.getYRot()
        return new TeleportTransition(
            overworld,
            spawnVec,
            Vec3.ZERO,
            spawnYaw,     // ✅ 使用世界出生点的朝向
            spawnPitch,   // ✅ 使用世界出生点的朝向
            false,
            false,
            Set.of(),
            TeleportTransition.PLAY_PORTAL_SOUND
        );
    }

    /**
     * 查找安全的出生位置
     * 优先级：世界出生点 -> 出生点上方 -> 出生点下方 -> 高度图定位 -> 出生点附近 -> 原出生点
     */
    private BlockPos findSafeSpawnPos(ServerLevel level, BlockPos spawnPos) {
        int spawnX = spawnPos.getX();
        int spawnZ = spawnPos.getZ();
        int minY = level.getMinY();
        // With upward loops bounded by y < maxY, the highest feet position tried is getMaxY() - 2,
        // so the head block stays at or below getMaxY() - 1.
        int maxY = level.getMaxY() - 1;

        // 1. 首先检查世界出生点本身是否安全
        if (isSafePosition(level, spawnPos)) {
            return spawnPos;
        }

        LOGGER.info("🔍 出生点 {} 不安全，正在寻找安全位置...", spawnPos);

        // 2. 从世界出生点向上搜索（Y轴递增）
        for (int y = spawnPos.getY(); y < maxY; y++) {
            BlockPos checkPos = new BlockPos(spawnX, y, spawnZ);
            if (isSafePosition(level, checkPos)) {
                LOGGER.info("✅ 在出生点上方找到安全位置：{}", checkPos);
                return checkPos;
            }
        }

        // 3. 从世界出生点向下搜索（Y轴递减）
        for (int y = spawnPos.getY(); y > minY; y--) {
            BlockPos checkPos = new BlockPos(spawnX, y, spawnZ);
            if (isSafePosition(level, checkPos)) {
                LOGGER.info("✅ 在出生点下方找到安全位置：{}", checkPos);
                return checkPos;
            }
        }

        // 4. 使用高度图定位表面位置
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, spawnX, spawnZ);
        BlockPos surfacePos = new BlockPos(spawnX, surfaceY, spawnZ);
        if (isSafePosition(level, surfacePos)) {
            LOGGER.info("✅ 高度图定位到地表位置：{}", surfacePos);
            return surfacePos;
        }

        // 5. 在出生点附近搜索（X,Z 偏移 ±2）
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int y = maxY - 1; y > minY; y--) {
                    BlockPos checkPos = new BlockPos(spawnX + dx, y, spawnZ + dz);
                    if (isSafePosition(level, checkPos)) {
                        LOGGER.info("✅ 在出生点附近找到安全位置：{}", checkPos);
                        return checkPos;
                    }
                }
            }
        }

        // 6. 如果都找不到，使用原始出生点（最后的备用方案）
        LOGGER.warn("⚠️ 未找到安全位置，使用原出生点：{}", spawnPos);
        // This fallback may be unsafe, because it returns the position that failed the first
        // check.
        return spawnPos;
    }

    /**
     * 检查位置是否安全
     * 安全的定义：
     * - 当前方块是空气
     * - 上方方块是空气
     * - 下方方块不是空气且不是流体
     * - 脚部、头部和地面都不是岩浆
     */
    private boolean isSafePosition(ServerLevel level, BlockPos pos) {
        BlockState feet = level.getBlockState(pos);              // 脚部位置
        BlockState head = level.getBlockState(pos.above());      // 头部位置
        BlockState ground = level.getBlockState(pos.below());     // 地面位置

        // 基础检查：需要2格空间，且地面不能是空气或流体
        if (!feet.isAir() || !head.isAir() || ground.isAir() || !ground.getFluidState().isEmpty()) {
            return false;
        }

        // 额外安全检查：不能有岩浆
        return !isLava(feet) && !isLava(head) && !isLava(ground);
    }

    /**
     * 检查方块是否是岩浆
     */
    private boolean isLava(BlockState state) {
        // Operator precedence groups this as is(LAVA) || (fluid not empty && fluid type equals
        // Fluids.LAVA).
        return state.is(Blocks.LAVA) || !state.getFluidState().isEmpty() &&
            state.getFluidState().getType().equals(Fluids.LAVA);
    }

    @Override
    public Optional<BlockPos> findClosestPortalPosition(
        ServerLevel newLevel,
        BlockPos approximateExitPos,
        boolean toUnder,
        boolean toNether,
        WorldBorder worldBorder
    ) {
        // An empty result tells the caller there is no existing portal near the exit position.
        return Optional.empty();
    }

    // ✅ 打火石激活逻辑
    public static boolean tryLightPortal(Level level, BlockPos pos, Direction clickedFace) {
        // Read before the checks below and passed as the frame block to the shape search; after
        // those checks it is always obsidian.
        Block clickedBlock = level.getBlockState(pos).getBlock();

        if (level.dimension() != Level.OVERWORLD) {
            return false;
        }

        if (!level.getBlockState(pos).is(Blocks.OBSIDIAN)) {
            return false;
        }

        // The clicked face is tried first and may repeat one of the four horizontal directions. UP
        // or DOWN can only appear through it.
        Direction[] searchDirections = {
            clickedFace,
            Direction.NORTH,
            Direction.SOUTH,
            Direction.EAST,
            Direction.WEST
        };

        for (Direction dir : searchDirections) {
            BlockPos innerPos = pos.relative(dir);

            Optional<ModPortalShape> shape = ModPortalShape.findEmptyPortalShape(
                level,
                innerPos,
                clickedBlock,
                ModBlocks.SPAWNPOINT_PORTAL_BLOCK,
                false,
                true
            );

            // The first direction that yields a frame with no bedrock beneath it wins, and the
            // remaining directions are skipped.
            if (shape.isPresent() && !hasBedrockBelow(level, shape.get())) {
                shape.get().placePortalBlocks(level, ModBlocks.SPAWNPOINT_PORTAL_BLOCK);
                // Pitch is random in the range 0.8 to 1.2.
                level.playSound(null, innerPos, SoundEvents.FLINTANDSTEEL_USE,
                    SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
                return true;
            }
        }

        return false;
    }

    // 检查传送门框架底边下方（含两角）是否有基岩
    private static boolean hasBedrockBelow(Level level, ModPortalShape shape) {
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        int width = shape.width;
        BlockPos bottomLeft = shape.bottomLeft;
        Direction.Axis axis = shape.axis;

        // Checks width+2 positions two blocks below bottomLeft, from one before the opening's
        // start to one past its end. For width 2 that is offsets -1, 0, 1 and 2.
        for (int i = -1; i <= width; i++) {
            // An X-axis frame runs along x, and any other axis runs along z.
            if (axis == Direction.Axis.X) {
                mutable.set(bottomLeft.getX() + i, bottomLeft.getY() - 2, bottomLeft.getZ());
            } else {
                mutable.set(bottomLeft.getX(), bottomLeft.getY() - 2, bottomLeft.getZ() + i);
            }

            if (level.getBlockState(mutable).is(Blocks.BEDROCK)) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Implements a portal block that sends entities to a random ground position thousands of blocks
 * away in the same level. It also provides static helpers that light, upgrade and downgrade such
 * portals based on the rune blocks at the four frame corners. On teleport, getPortalDestination
 * reads the corner runes to pick a distance band. It then looks the frame up in
 * RandomPortalSavedData so that a frame keeps returning the same target, and otherwise draws a new
 * target and stores it. findPortalCorners and checkRuneCorners both place the corners one block
 * outside the opening, and every activation path applies the same rule: four rune blocks of one
 * family, all four distinct.
 */
package com.github.mitetra.deepunderworld.portal.protals;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.github.mitetra.deepunderworld.block.BaseAdamantiumRuneBlock;
import com.github.mitetra.deepunderworld.block.BaseMithrilRuneBlock;
import com.github.mitetra.deepunderworld.data.RandomPortalSavedData;
import com.github.mitetra.deepunderworld.init.ModBlocks;
import com.github.mitetra.deepunderworld.portal.ModPortalShape;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/**
 * The portal's behaviour depends only on the frame around it, so the static helpers can be called
 * with any position inside an existing portal, whatever block currently fills it.
 */
public class RandomPortalBlock extends BasePortalBlock {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * simpleCodec builds the codec from the properties-only constructor, which is the one codec()
     * hands back.
     */
    public static final MapCodec<RandomPortalBlock> CODEC = simpleCodec(RandomPortalBlock::new);

    // 距离配置（单位：格）
    private static final int MITHRIL_MIN = 5000;
    /**
     * With MITHRIL_MIN, bounds in blocks the horizontal distance from the entry position for
     * frames not made entirely of adamantium runes; generateRandomTarget draws the distance in
     * [min, max).
     */
    private static final int MITHRIL_MAX = 10000;
    /**
     * Adamantium band used only when all four corners are adamantium runes; it starts 10000 blocks
     * beyond the end of the mithril band.
     */
    private static final int ADAMANTIUM_MIN = 20000;
    private static final int ADAMANTIUM_MAX = 30000;

    @Override
    public @NonNull MapCodec<RandomPortalBlock> codec() {
        return CODEC;
    }

    public RandomPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Runs for each teleport from this block. The rune family picks the distance band, the
     * remembered or newly drawn column gives X and Z, and findGroundY gives Y. The entity arrives
     * in the level it left, at the block center one above the ground block.
     */
    @Override
    public @Nullable TeleportTransition getPortalDestination(ServerLevel currentLevel, @NonNull Entity entity, @NonNull BlockPos portalEntryPos) {
        // 检测传送门类型，确定距离
        RuneType runeType = detectRuneType(currentLevel, portalEntryPos);
        int minDist, maxDist;

        // Mixed frames, or frames with any non-rune corner, fall to the else branch and get the
        // mithril band of 5000 to 10000 blocks.
        if (runeType == RuneType.ADAMANTIUM) {
            minDist = ADAMANTIUM_MIN;
            maxDist = ADAMANTIUM_MAX;
        } else {
            minDist = MITHRIL_MIN;
            maxDist = MITHRIL_MAX;
        }

        // 找到传送门位置和四角
        FourCorners corners = findPortalCorners(currentLevel, portalEntryPos);

        BlockPos targetPos;
        boolean fromMemory = false;

        if (corners != null) {
            RandomPortalSavedData savedData = RandomPortalSavedData.get(currentLevel.getServer());
            // The key combines the level with the four corner positions, so every portal block in
            // one frame maps to the same record. The first teleport stores a target and later
            // teleports reuse it, in either band.
            RandomPortalSavedData.PortalKey key = RandomPortalSavedData.PortalKey.fromCorners(
                    currentLevel, corners.bottomLeft, corners.bottomRight, corners.topLeft, corners.topRight
            );

            // 查找传送记忆
            targetPos = savedData.getTarget(key);
            if (targetPos != null) {
                // fromMemory only changes the log text; the teleport is built the same way either
                // way.
                fromMemory = true;
                LOGGER.info("🔮 找到传送记忆，目标: {}", targetPos);
            } else {
                // 生成随机目标并记录
                targetPos = generateRandomTarget(currentLevel, portalEntryPos, minDist, maxDist);
                savedData.setTarget(key, targetPos);
                LOGGER.info("✨ 生成新的传送目标: {} (已记录)", targetPos);
            }
        } else {
            // 找不到四角，使用纯随机
            LOGGER.warn("⚠️ 找不到传送门四角，使用纯随机");
            targetPos = generateRandomTarget(currentLevel, portalEntryPos, minDist, maxDist);
        }

        // 搜索地面
        int groundY = findGroundY(currentLevel, targetPos);
        // findGroundY returns the level's minimum Y when no spot in the column qualifies. The
        // entry portal's own Y is used instead, so the arrival height becomes that Y plus one.
        if (groundY <= currentLevel.getMinY()) {
            groundY = portalEntryPos.getY();
        }

        // Example: target column (7600, 200) with ground at 70 gives (7600.5, 71, 200.5), centred
        // on the block above the ground block.
        Vec3 targetVec = new Vec3(targetPos.getX() + 0.5, groundY + 1, targetPos.getZ() + 0.5);

        LOGGER.info("✨ 随机传送 [{}类型，{}~{}格]：从 {} 传送到 ({}, {}, {}){}",
                runeType == RuneType.ADAMANTIUM ? "精金" : "秘银",
                minDist, maxDist,
                portalEntryPos, targetVec.x, groundY, targetVec.z,
                fromMemory ? " [记忆]" : " [新生成]");

        // Vec3.ZERO clears the entity's velocity, and the yaw and pitch are copied so the entity
        // keeps facing the same way.
        return new TeleportTransition(
                currentLevel, targetVec, Vec3.ZERO,
                entity.getYRot(), entity.getXRot(),
                false, false, Set.of(),
                TeleportTransition.PLAY_PORTAL_SOUND
        );
    }

    /**
     * 生成随机目标
     */
    private BlockPos generateRandomTarget(ServerLevel level, BlockPos origin, int minDist, int maxDist) {
        // A fresh unseeded Random per call makes each new target independent of earlier draws and
        // of the world seed.
        Random random = new Random();

        // 随机角度和距离
        double angle = random.nextDouble() * 2 * Math.PI;
        // The angle is uniform over a full circle and the distance is uniform in the band.
        // Example: origin X 100, Z 200, angle 0, distance 7500 gives X 7600, Z 200.
        double distance = minDist + random.nextDouble() * (maxDist - minDist);

        double targetX = origin.getX() + Math.cos(angle) * distance;
        double targetZ = origin.getZ() + Math.sin(angle) * distance;

        // The (int) cast truncates toward zero, so -7499.8 becomes -7499. Y is a placeholder of 0;
        // the caller replaces it with the ground search result.
        return new BlockPos((int) targetX, 0, (int) targetZ);
    }

    /**
     * 检测传送门类型
     */
    private static RuneType detectRuneType(Level level, BlockPos portalPos) {
        // This repeats the corner search that getPortalDestination performs next, so each teleport
        // scans the portal outline twice.
        FourCorners corners = findPortalCorners(level, portalPos);
        if (corners == null) {
            return RuneType.MITHRIL; // 默认秘银
        }

        Block bl = level.getBlockState(corners.bottomLeft).getBlock();
        Block br = level.getBlockState(corners.bottomRight).getBlock();
        Block tl = level.getBlockState(corners.topLeft).getBlock();
        Block tr = level.getBlockState(corners.topRight).getBlock();

        boolean allMithril = bl instanceof BaseMithrilRuneBlock &&
                            br instanceof BaseMithrilRuneBlock &&
                            tl instanceof BaseMithrilRuneBlock &&
                            tr instanceof BaseMithrilRuneBlock;

        boolean allAdamantium = bl instanceof BaseAdamantiumRuneBlock &&
                               br instanceof BaseAdamantiumRuneBlock &&
                               tl instanceof BaseAdamantiumRuneBlock &&
                               tr instanceof BaseAdamantiumRuneBlock;

        // Adamantium needs all four corners to be adamantium runes; every other mix, including
        // all-mithril, reports MITHRIL.
        return allAdamantium ? RuneType.ADAMANTIUM : RuneType.MITHRIL;
    }

    /**
     * 找到传送门的四角坐标
     * 返回格式：{bottomLeft, bottomRight, topLeft, topRight}
     */
    public static @Nullable FourCorners findPortalCorners(Level level, BlockPos pos) {
        // Uses pos as a cell inside the portal. The axis comes from the block's HORIZONTAL_AXIS
        // property when present. Otherwise an east or west portal neighbour means the portal runs
        // along X, and anything else is treated as Z.
        BlockState state = level.getBlockState(pos);
        Direction.Axis axis;

        if (state.hasProperty(BlockStateProperties.HORIZONTAL_AXIS)) {
            axis = state.getValue(BlockStateProperties.HORIZONTAL_AXIS);
        } else {
            if (level.getBlockState(pos.east()).getBlock() instanceof BasePortalBlock ||
                level.getBlockState(pos.west()).getBlock() instanceof BasePortalBlock) {
                axis = Direction.Axis.X;
            } else {
                axis = Direction.Axis.Z;
            }
        }

        // Width is measured eastward for X-axis portals and southward for Z-axis ones, so
        // bottom-left is the west or north end of the lowest row.
        Direction widthDir = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        Direction heightDir = Direction.UP;

        // 找到最左边的传送门方块
        BlockPos.MutableBlockPos mutable = pos.mutable();
        // Steps west or north until the block is not a portal block, then steps back onto the last
        // portal block. The walk is capped at 21 steps; if all 21 are portal blocks, the walk
        // stops on the 21st without stepping back.
        for (int i = 0; i < 21; i++) {
            mutable.move(widthDir.getOpposite());
            if (!(level.getBlockState(mutable).getBlock() instanceof BasePortalBlock)) {
                mutable.move(widthDir);
                break;
            }
        }

        // 找到最底部的传送门方块
        BlockPos bottomLeft = mutable.immutable();
        // Descends while the block below is still a portal block, never below the level's minimum
        // Y.
        while (bottomLeft.getY() > level.getMinY()) {
            BlockPos below = bottomLeft.below();
            if (!(level.getBlockState(below).getBlock() instanceof BasePortalBlock)) {
                break;
            }
            bottomLeft = below;
        }

        // 计算宽度和高度
        int width = 0;
        mutable.set(bottomLeft);
        // Width is counted only along the bottom row and height only up the left column, so
        // corners fit a rectangular opening. If pos is not a portal block both counts can be zero,
        // and the corners then hug pos itself.
        while (level.getBlockState(mutable).getBlock() instanceof BasePortalBlock) {
            width++;
            mutable.move(widthDir);
        }

        int height = 0;
        mutable.set(bottomLeft);
        while (level.getBlockState(mutable).getBlock() instanceof BasePortalBlock) {
            height++;
            mutable.move(heightDir);
        }

        // 计算四角坐标（向外扩展1格）
        BlockPos blCorner, brCorner, tlCorner, trCorner;

        // Example for axis X: bottom-left cell (10, 64, 5), width 2, height 3 gives corners
        // (9,63,5), (12,63,5), (9,67,5) and (12,67,5).
        if (axis == Direction.Axis.X) {
            blCorner = new BlockPos(bottomLeft.getX() - 1, bottomLeft.getY() - 1, bottomLeft.getZ());
            brCorner = new BlockPos(bottomLeft.getX() + width, bottomLeft.getY() - 1, bottomLeft.getZ());
            tlCorner = new BlockPos(bottomLeft.getX() - 1, bottomLeft.getY() + height, bottomLeft.getZ());
            trCorner = new BlockPos(bottomLeft.getX() + width, bottomLeft.getY() + height, bottomLeft.getZ());
        } else {
            blCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() - 1, bottomLeft.getZ() - 1);
            brCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() - 1, bottomLeft.getZ() + width);
            tlCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() + height, bottomLeft.getZ() - 1);
            trCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() + height, bottomLeft.getZ() + width);
        }

        LOGGER.info("📍 找到传送门框架四角：左下={}, 右下={}, 左上={}, 右上={}",
                blCorner, brCorner, tlCorner, trCorner);

        return new FourCorners(blCorner, brCorner, tlCorner, trCorner);
    }

    /**
     * 找地面高度
     */
    private int findGroundY(ServerLevel level, BlockPos pos) {
        // The loop tests y up to maxY - 1 and reads two blocks above, so the highest block read is
        // getMaxY() itself.
        int maxY = level.getMaxY() - 1;
        int minY = level.getMinY();

        LOGGER.info("🔍 搜索地面：minY={}, maxY={}, 位置=({}, {})",
                minY, maxY, pos.getX(), pos.getZ());

        int groundY = minY;
        boolean found = false;

        // The loop does not stop at the first match. Each qualifying y overwrites groundY, so the
        // result is the highest qualifying spot in the column.
        for (int y = minY + 1; y < maxY; y++) {
            BlockPos checkPos = new BlockPos(pos.getX(), y, pos.getZ());
            BlockState state = level.getBlockState(checkPos);
            BlockState above1 = level.getBlockState(checkPos.above());
            BlockState above2 = level.getBlockState(checkPos.above(2));

            // Lava in the block or either of the two above rules the spot out, whatever else is
            // there.
            if (isLava(state) || isLava(above1) || isLava(above2)) {
                continue;
            }

            // The standing block must be solid, meaning not air and holding no fluid, and must not
            // be bedrock.
            if (state.isAir() || !state.getFluidState().isEmpty()) continue;
            if (state.is(Blocks.BEDROCK)) continue;
            // Each of the two blocks above must be air or hold a fluid; the lava check already
            // excluded lava, so water there is allowed.
            if (!above1.isAir() && above1.getFluidState().isEmpty()) continue;
            if (!above2.isAir() && above2.getFluidState().isEmpty()) continue;

            groundY = y;
            found = true;
        }

        if (found) {
            LOGGER.info("📍 找到地面 Y={}, 方块: {}", groundY, level.getBlockState(new BlockPos(pos.getX(), groundY, pos.getZ())).getBlock());
            return groundY;
        }

        LOGGER.warn("⚠️ 未找到合适地面，返回最低高度 {}", minY);
        return minY;
    }

    /**
     * Matches the lava block itself, or any other block whose fluid state is of type Fluids.LAVA.
     */
    private boolean isLava(BlockState state) {
        return state.is(Blocks.LAVA) || (!state.getFluidState().isEmpty() &&
               state.getFluidState().getType().equals(Fluids.LAVA));
    }

    private boolean isSafeFluid(BlockState state) {
        return !state.getFluidState().isEmpty() && !isLava(state);
    }

    /**
     * Returns empty for every input, so no existing portal near the exit is ever reported by this
     * block.
     */
    @Override
    public Optional<BlockPos> findClosestPortalPosition(
            ServerLevel newLevel, BlockPos approximateExitPos,
            boolean toUnder, boolean toNether, WorldBorder worldBorder) {
        return Optional.empty();
    }

    // ========== 传送门激活逻辑 ==========

    /**
     * 尝试激活随机传送门
     */
    public static boolean tryLightPortal(Level level, BlockPos pos, Direction clickedFace) {
        // Lights a frame when the clicked block is obsidian and a neighbouring empty opening has
        // valid rune corners. Returns true after placing portal blocks, or false if no direction
        // works.
        LOGGER.info("🔍 随机传送门检测开始！位置: {}", pos);

        Block clickedBlock = level.getBlockState(pos).getBlock();
        // clickedBlock has already been read, and after this test it is always obsidian; it is
        // passed to the shape search as the frame block.
        if (!level.getBlockState(pos).is(Blocks.OBSIDIAN)) {
            return false;
        }

        // 定义所有符文方块
        Set<Block> allRuneBlocks = new HashSet<>();

        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_JIA_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_YI_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_BING_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_DING_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_WU_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_JI_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_GENG_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_XIN_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_REN_BLOCK);
        allRuneBlocks.add(ModBlocks.MITHRIL_RUNE_GUI_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_JIA_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_YI_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_BING_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_DING_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_WU_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_JI_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_GENG_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_XIN_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_REN_BLOCK);
        allRuneBlocks.add(ModBlocks.ADAMANTIUM_RUNE_GUI_BLOCK);

        // The clicked face is tried first, then the four horizontal sides. The clicked face may
        // appear twice, which only repeats a search.
        Direction[] searchDirections = {clickedFace, Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

        for (Direction dir : searchDirections) {
            BlockPos innerPos = pos.relative(dir);
            boolean checkMantle = false;
            boolean reverseBedrock = false;

            // The dimension test does not depend on dir. Outside the overworld, the deep
            // underworld and the nether every iteration hits continue, and the method returns
            // false.
            if (level.dimension() == Level.OVERWORLD) {
                reverseBedrock = true;
            } else if (level.dimension() == DeepUnderWorld.DEEP_UNDERWORLD) {
                checkMantle = false;
            } else if (level.dimension() == Level.NETHER) {
                checkMantle = false;
            } else {
                continue;
            }

            // The first direction whose shape is found and whose corners pass checkRuneCorners
            // wins; later directions are not tried.
            Optional<ModPortalShape> shape = ModPortalShape.findEmptyPortalShape(
                    level, innerPos, clickedBlock, ModBlocks.RANDOM_MITHRIL_PORTAL_BLOCK,
                    checkMantle, reverseBedrock, allRuneBlocks);

            if (shape.isPresent()) {
                LOGGER.info("✅ 找到传送门形状，开始检测符文石...");
                RuneCheckResult runeResult = checkRuneCorners(level, shape.get());

                if (runeResult.valid) {
                    // The rune family from the corner check decides which of the two random portal
                    // blocks fills the opening.
                    Block portalBlock = runeResult.isMithril ? ModBlocks.RANDOM_MITHRIL_PORTAL_BLOCK : ModBlocks.RANDOM_ADAMANTIUM_PORTAL_BLOCK;
                    shape.get().placePortalBlocks(level, portalBlock);
                    // Pitch varies randomly between 0.8 and 1.2.
                    level.playSound(null, innerPos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
                    LOGGER.info("🎉 {}随机传送门激活成功！", runeResult.isMithril ? "秘银" : "精金");
                    return true;
                } else {
                    LOGGER.info("❌ 符文石检测失败，跳过");
                }
            }
        }

        LOGGER.info("❌ 未找到符合条件的随机传送门框架");
        return false;
    }

    /**
     * valid tells whether the corners passed; isMithril is meaningful only when valid, since
     * fail() leaves it false.
     */
    private static class RuneCheckResult {
        final boolean valid;
        final boolean isMithril;
        private RuneCheckResult(boolean valid, boolean isMithril) {
            this.valid = valid;
            this.isMithril = isMithril;
        }
        static RuneCheckResult success(boolean isMithril) { return new RuneCheckResult(true, isMithril); }
        static RuneCheckResult fail() { return new RuneCheckResult(false, false); }
    }

    /**
     * Applies the three activation rules to the corners of a found shape and stops at the first
     * that fails: every corner is a rune, all four share one family, and all four are different
     * blocks.
     */
    private static RuneCheckResult checkRuneCorners(Level level, ModPortalShape shape) {
        BlockPos bottomLeft = shape.bottomLeft;
        int width = shape.width;
        int height = shape.height;
        Direction.Axis axis = shape.axis;
        BlockPos blCorner, brCorner, tlCorner, trCorner;
        // Same corner placement as findPortalCorners, one block outside the opening horizontally
        // and vertically, but taken from the shape's own bottom-left, width and height.
        if (axis == Direction.Axis.X) {
            blCorner = new BlockPos(bottomLeft.getX() - 1, bottomLeft.getY() - 1, bottomLeft.getZ());
            brCorner = new BlockPos(bottomLeft.getX() + width, bottomLeft.getY() - 1, bottomLeft.getZ());
            tlCorner = new BlockPos(bottomLeft.getX() - 1, bottomLeft.getY() + height, bottomLeft.getZ());
            trCorner = new BlockPos(bottomLeft.getX() + width, bottomLeft.getY() + height, bottomLeft.getZ());
        } else {
            blCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() - 1, bottomLeft.getZ() - 1);
            brCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() - 1, bottomLeft.getZ() + width);
            tlCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() + height, bottomLeft.getZ() - 1);
            trCorner = new BlockPos(bottomLeft.getX(), bottomLeft.getY() + height, bottomLeft.getZ() + width);
        }
        Block blBlock = level.getBlockState(blCorner).getBlock();
        Block brBlock = level.getBlockState(brCorner).getBlock();
        Block tlBlock = level.getBlockState(tlCorner).getBlock();
        Block trBlock = level.getBlockState(trCorner).getBlock();
        boolean blRune = blBlock instanceof BaseMithrilRuneBlock || blBlock instanceof BaseAdamantiumRuneBlock;
        boolean brRune = brBlock instanceof BaseMithrilRuneBlock || brBlock instanceof BaseAdamantiumRuneBlock;
        boolean tlRune = tlBlock instanceof BaseMithrilRuneBlock || tlBlock instanceof BaseAdamantiumRuneBlock;
        boolean trRune = trBlock instanceof BaseMithrilRuneBlock || trBlock instanceof BaseAdamantiumRuneBlock;
        if (!blRune || !brRune || !tlRune || !trRune) {
            LOGGER.info("❌ 四个角不都是符文石：左下={}, 右下={}, 左上={}, 右上={}", blRune, brRune, tlRune, trRune);
            return RuneCheckResult.fail();
        }
        boolean allMithril = blBlock instanceof BaseMithrilRuneBlock && brBlock instanceof BaseMithrilRuneBlock && tlBlock instanceof BaseMithrilRuneBlock && trBlock instanceof BaseMithrilRuneBlock;
        boolean allAdamantium = blBlock instanceof BaseAdamantiumRuneBlock && brBlock instanceof BaseAdamantiumRuneBlock && tlBlock instanceof BaseAdamantiumRuneBlock && trBlock instanceof BaseAdamantiumRuneBlock;
        if (!allMithril && !allAdamantium) {
            LOGGER.info("❌ 符文石类型不一致");
            return RuneCheckResult.fail();
        }
        Set<Block> uniqueRunes = new HashSet<>(Arrays.asList(blBlock, brBlock, tlBlock, trBlock));
        // Example: mithril runes JIA, YI, BING, JIA form a set of 3 distinct blocks, so the frame
        // is rejected even though the family matches.
        if (uniqueRunes.size() < 4) {
            LOGGER.info("❌ 符文石有重复（{}种不同的），需要4种", uniqueRunes.size());
            return RuneCheckResult.fail();
        }
        LOGGER.info("✅ 符文石检测通过：{}类型，4种不同变种", allMithril ? "秘银" : "精金");
        return RuneCheckResult.success(allMithril);
    }

    /**
     * 尝试将普通传送门升级为随机传送门
     * @return 升级后的方块状态，如果升级失败则返回null
     */
    public static @Nullable BlockState tryUpgradePortal(Level level, BlockPos portalPos) {
        // Turns the portal containing portalPos into the random portal matching its corner runes.
        // It returns the new state so the caller can use it for portalPos, or null when nothing is
        // changed.
        LOGGER.info("🔄 尝试自动升级传送门... 位置: {}", portalPos);

        Block currentBlock = level.getBlockState(portalPos).getBlock();

        // 如果已经是随机传送门，不处理
        if (currentBlock instanceof RandomPortalBlock) {
            LOGGER.info("ℹ️ 已经是随机传送门，跳过");
            return null;
        }

        // 找到传送门四角
        FourCorners corners = findPortalCorners(level, portalPos);
        if (corners == null) {
            LOGGER.info("❌ 找不到传送门四角");
            return null;
        }

        // 检查四角是否都是符文石
        Block bl = level.getBlockState(corners.bottomLeft).getBlock();
        Block br = level.getBlockState(corners.bottomRight).getBlock();
        Block tl = level.getBlockState(corners.topLeft).getBlock();
        Block tr = level.getBlockState(corners.topRight).getBlock();

        LOGGER.info("🔍 左下角: {} (秘银? {} 精金? {})", bl,
                bl instanceof BaseMithrilRuneBlock, bl instanceof BaseAdamantiumRuneBlock);
        LOGGER.info("🔍 右下角: {} (秘银? {} 精金? {})", br,
                br instanceof BaseMithrilRuneBlock, br instanceof BaseAdamantiumRuneBlock);
        LOGGER.info("🔍 左上角: {} (秘银? {} 精金? {})", tl,
                tl instanceof BaseMithrilRuneBlock, tl instanceof BaseAdamantiumRuneBlock);
        LOGGER.info("🔍 右上角: {} (秘银? {} 精金? {})", tr,
                tr instanceof BaseMithrilRuneBlock, tr instanceof BaseAdamantiumRuneBlock);

        // The next three checks are the same rules as checkRuneCorners, repeated here on corners
        // taken from the existing portal's outline.
        boolean blRune = bl instanceof BaseMithrilRuneBlock || bl instanceof BaseAdamantiumRuneBlock;
        boolean brRune = br instanceof BaseMithrilRuneBlock || br instanceof BaseAdamantiumRuneBlock;
        boolean tlRune = tl instanceof BaseMithrilRuneBlock || tl instanceof BaseAdamantiumRuneBlock;
        boolean trRune = tr instanceof BaseMithrilRuneBlock || tr instanceof BaseAdamantiumRuneBlock;

        if (!blRune || !brRune || !tlRune || !trRune) {
            LOGGER.info("❌ 四个角不都是符文石");
            return null;
        }

        // 检查是否是同类型符文石
        boolean allMithril = bl instanceof BaseMithrilRuneBlock && br instanceof BaseMithrilRuneBlock &&
                            tl instanceof BaseMithrilRuneBlock && tr instanceof BaseMithrilRuneBlock;
        boolean allAdamantium = bl instanceof BaseAdamantiumRuneBlock && br instanceof BaseAdamantiumRuneBlock &&
                               tl instanceof BaseAdamantiumRuneBlock && tr instanceof BaseAdamantiumRuneBlock;

        if (!allMithril && !allAdamantium) {
            LOGGER.info("❌ 符文石类型不一致");
            return null;
        }

        // 检查4种不同变种
        Set<Block> uniqueRunes = new HashSet<>(Arrays.asList(bl, br, tl, tr));
        if (uniqueRunes.size() < 4) {
            LOGGER.info("❌ 符文石有重复（{}种），需要4种", uniqueRunes.size());
            return null;
        }

        // 升级为随机传送门
        Block portalBlock = allMithril ? ModBlocks.RANDOM_MITHRIL_PORTAL_BLOCK : ModBlocks.RANDOM_ADAMANTIUM_PORTAL_BLOCK;
        LOGGER.info("✨ 升级为: {}", portalBlock);

        // 获取传送门轴向
        Direction.Axis axis = level.getBlockState(portalPos).getValue(BlockStateProperties.HORIZONTAL_AXIS);

        // 创建新状态
        BlockState newState = portalBlock.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);

        // 计算所有传送门方块的位置（框架内部）
        List<BlockPos> allPortalBlocks = calcAllPortalBlocks(corners, axis);

        // 使用公共方法批量替换所有方块
        replaceAllPortalBlocks(level, allPortalBlocks, newState, portalBlock);

        // Logged after the replacement has already run.
        LOGGER.info("📋 计算出 {} 个传送门方块待替换", allPortalBlocks.size());

        level.playSound(null, portalPos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
        LOGGER.info("🔄 传送门已自动升级为{}随机传送门！", allMithril ? "秘银" : "精金");

        return newState;
    }


    /**
     * 计算传送门框架内部所有占位方块的位置
     * @param corners 传送门四角
     * @param axis 传送门轴向（X 或 Z）
     * @return 所有占位方块的位置列表
     */
    private static List<BlockPos> calcAllPortalBlocks(FourCorners corners, Direction.Axis axis) {
        // Returns every cell strictly between the corners, column by column. Example: corners
        // (9,63,5), (12,63,5), (9,67,5) give X 10 to 11 and Y 64 to 66, six positions. Corners
        // closer together than two blocks give an empty list.
        List<BlockPos> result = new ArrayList<>();
        int minY = corners.bottomLeft.getY() + 1;
        int maxY = corners.topLeft.getY() - 1;
        if (axis == Direction.Axis.X) {
            int minX = corners.bottomLeft.getX() + 1;
            int maxX = corners.bottomRight.getX() - 1;
            int z = corners.bottomLeft.getZ();
            for (int x = minX; x <= maxX; x++) {
                for (int y = minY; y <= maxY; y++) {
                    result.add(new BlockPos(x, y, z));
                }
            }
        } else {
            int minZ = corners.bottomLeft.getZ() + 1;
            int maxZ = corners.bottomRight.getZ() - 1;
            int x = corners.bottomLeft.getX();
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    result.add(new BlockPos(x, y, z));
                }
            }
        }
        return result;
    }

    /**
     * 尝试将随机传送门降级为普通传送门
     */
    public static void tryDowngradePortal(Level level, BlockPos portalPos, @Nullable BlockPos ignorePos) {
        // Reverts a random portal to an ordinary one once its corners no longer meet the rune
        // rules. ignorePos marks a corner that should count as gone even though its block is still
        // present; a null ignorePos matches no corner.
        LOGGER.info("⬇️  尝试降级随机传送门... 位置: {}, 忽略位置: {}", portalPos, ignorePos);

        Block currentBlock = level.getBlockState(portalPos).getBlock();

        // 如果不是随机传送门，不处理
        if (!(currentBlock instanceof RandomPortalBlock)) {
            LOGGER.info("ℹ️ 不是随机传送门，跳过");
            return;
        }

        // 找到传送门四角
        FourCorners corners = findPortalCorners(level, portalPos);
        if (corners == null) {
            LOGGER.info("❌ 找不到传送门四角");
            return;
        }

        Block bl = level.getBlockState(corners.bottomLeft).getBlock();
        Block br = level.getBlockState(corners.bottomRight).getBlock();
        Block tl = level.getBlockState(corners.topLeft).getBlock();
        Block tr = level.getBlockState(corners.topRight).getBlock();

        // 判断哪些角是符文石，忽略正在被破坏的角
        boolean blRune = !corners.bottomLeft.equals(ignorePos) && (bl instanceof BaseMithrilRuneBlock || bl instanceof BaseAdamantiumRuneBlock);
        boolean brRune = !corners.bottomRight.equals(ignorePos) && (br instanceof BaseMithrilRuneBlock || br instanceof BaseAdamantiumRuneBlock);
        boolean tlRune = !corners.topLeft.equals(ignorePos) && (tl instanceof BaseMithrilRuneBlock || tl instanceof BaseAdamantiumRuneBlock);
        boolean trRune = !corners.topRight.equals(ignorePos) && (tr instanceof BaseMithrilRuneBlock || tr instanceof BaseAdamantiumRuneBlock);

        // 检查四个角是否都是符文石（忽略正在被破坏的角）
        if (blRune && brRune && tlRune && trRune) {
            // 四角都是符文石，检查是否是4种不同变种
            boolean allMithril = bl instanceof BaseMithrilRuneBlock && br instanceof BaseMithrilRuneBlock &&
                                tl instanceof BaseMithrilRuneBlock && tr instanceof BaseMithrilRuneBlock;
            boolean allAdamantium = bl instanceof BaseAdamantiumRuneBlock && br instanceof BaseAdamantiumRuneBlock &&
                                   tl instanceof BaseAdamantiumRuneBlock && tr instanceof BaseAdamantiumRuneBlock;

            // The portal is kept only when every corner is a rune, the family is uniform and all
            // four blocks differ; any failure falls through to the downgrade.
            if (allMithril || allAdamantium) {
                Set<Block> uniqueRunes = new HashSet<>(Arrays.asList(bl, br, tl, tr));
                if (uniqueRunes.size() >= 4) {
                    // 满足随机传送门条件，不降级
                    LOGGER.info("ℹ️ 四个角仍满足随机传送门条件，不降级");
                    return;
                }
            }
        }

        LOGGER.info("🔄 随机传送门条件不满足，开始降级...");

        // 降级为普通传送门
        Direction.Axis axis = level.getBlockState(portalPos).getValue(BlockStateProperties.HORIZONTAL_AXIS);

        // 根据维度决定降级为哪种普通传送门
        Block targetPortal = determineTargetPortal(level, portalPos);
        // In any dimension other than the three handled, the method returns here and leaves the
        // random portal unchanged.
        if (targetPortal == null) {
            LOGGER.warn("❌ 无法确定目标传送门类型");
            return;
        }

        // 创建新状态
        BlockState newState = targetPortal.defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_AXIS, axis);

        // 计算所有传送门方块的位置（框架内部）
        List<BlockPos> allPortalBlocks = calcAllPortalBlocks(corners, axis);
        LOGGER.info("📋 计算出 {} 个传送门方块待替换", allPortalBlocks.size());

        // 替换所有方块（与升级使用同一套逻辑）
        replaceAllPortalBlocks(level, allPortalBlocks, newState, targetPortal);

        level.playSound(null, portalPos, SoundEvents.GLASS_BREAK, SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.4F + 0.8F);
        LOGGER.info("✅ 随机传送门已降级为: {}", targetPortal);
    }

    /**
     * 批量替换所有传送门方块（先写后校验）
     * 供升级和降级共用，确保框架内每一格都被正确替换
     */
    private static void replaceAllPortalBlocks(Level level, List<BlockPos> allPositions,
                                                BlockState newState, Block targetBlock) {
        // The same update flag is passed to every setBlock call in all three passes.
        int SET_FLAG = 530; // 方块更新标志

        // 第一阶段：一次性写入所有位置
        for (BlockPos pos : allPositions) {
            // Writes every position before any is checked, so all cells change in one sweep.
            level.setBlock(pos, newState, SET_FLAG);
        }

        // 第二阶段：重新读取验证，修复遗漏
        int fixed = 0;
        // Re-reads each position after all writes and rewrites any that does not hold targetBlock.
        // fixed counts only the rewrites from this pass.
        for (BlockPos pos : allPositions) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() != targetBlock) {
                level.setBlock(pos, newState, SET_FLAG);
                fixed++;
            }
        }

        // 第三阶段：再次全量重放，确保无遗漏
        for (BlockPos pos : allPositions) {
            if (level.getBlockState(pos).getBlock() != targetBlock) {
                level.setBlock(pos, newState, SET_FLAG);
            }
        }

        if (fixed > 0) {
            LOGGER.info("🔧 修复了 {} 个未正确替换的位置", fixed);
        }
    }

    /**
     * 根据维度决定目标传送门类型
     */
    private static @Nullable Block determineTargetPortal(Level level, BlockPos samplePos) {
        // Picks the ordinary portal block to downgrade to from the dimension, and for two
        // dimensions from the blocks under samplePos; returns null in any other dimension.
        boolean isOverworld = level.dimension() == Level.OVERWORLD;
        boolean isDeepUnderworld = level.dimension() == DeepUnderWorld.DEEP_UNDERWORLD;
        boolean isNether = level.dimension() == Level.NETHER;

        if (isOverworld) {
            // 主世界随机传送门 → 检查下方基岩
            int bedrockCount = countBedrockBelow(level, samplePos);
            // Two or more bedrock blocks in the sampled column select the underworld portal; fewer
            // select the spawn-point portal.
            return bedrockCount >= 2 ? ModBlocks.UNDERWORLD_PORTAL_BLOCK : ModBlocks.SPAWNPOINT_PORTAL_BLOCK;
        } else if (isDeepUnderworld) {
            // 深暗洞穴随机传送门 → 检查下方幔岩
            int mantleCount = countMantleBelow(level, samplePos);
            // Two or more mantle blocks select the nether portal; fewer select the underworld
            // portal.
            return mantleCount >= 2 ? ModBlocks.NETHER_PORTAL_BLOCK : ModBlocks.UNDERWORLD_PORTAL_BLOCK;
        } else if (isNether) {
            // 下界随机传送门 → 降级为下界传送门
            return ModBlocks.NETHER_PORTAL_BLOCK;
        }
        return null;
    }

    /**
     * 统计下方5格内的基岩数量
     */
    private static int countBedrockBelow(Level level, BlockPos portalPos) {
        // Checks samplePos itself and the four blocks below it, dy 0 to 4. Since samplePos is
        // normally a portal block, in practice the four blocks beneath it are counted.
        int y = portalPos.getY();
        int count = 0;
        for (int dy = 0; dy < 5; dy++) {
            BlockPos checkPos = new BlockPos(portalPos.getX(), y - dy, portalPos.getZ());
            if (level.getBlockState(checkPos).is(Blocks.BEDROCK)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same five-block column as countBedrockBelow, counting MANTLE_BLOCK instead of bedrock.
     */
    private static int countMantleBelow(Level level, BlockPos portalPos) {
        int y = portalPos.getY();
        int count = 0;
        for (int dy = 0; dy < 5; dy++) {
            BlockPos checkPos = new BlockPos(portalPos.getX(), y - dy, portalPos.getZ());
            if (level.getBlockState(checkPos).is(ModBlocks.MANTLE_BLOCK)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 内部类：四角坐标
     */
    public static class FourCorners {
        /**
         * Frame positions one block outside the opening. Bottom is one below its lowest row and
         * top is one above its highest. Left is the west side for X-axis portals and the north
         * side for Z-axis ones.
         */
        public final BlockPos bottomLeft;
        public final BlockPos bottomRight;
        public final BlockPos topLeft;
        public final BlockPos topRight;
        FourCorners(BlockPos bl, BlockPos br, BlockPos tl, BlockPos tr) {
            this.bottomLeft = bl;
            this.bottomRight = br;
            this.topLeft = tl;
            this.topRight = tr;
        }
    }

    /**
     * Chooses between the two distance bands; MITHRIL is also the default for any frame not made
     * entirely of adamantium runes.
     */
    private enum RuneType { MITHRIL, ADAMANTIUM }
}

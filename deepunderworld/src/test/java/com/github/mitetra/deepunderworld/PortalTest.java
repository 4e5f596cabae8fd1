/*
 * Tests the portal blocks end to end in a booted server. Each test builds obsidian frames with
 * TestBoot.frame, optionally with rune blocks at the four corners, lights them with flint and
 * steel, and checks which block fills the 2×3 interior. Other tests walk the player in through
 * enter, which ticks the server. They check how far runegates send the player and that each
 * portal's target is persisted in RandomPortalSavedData. They also check that adding or breaking
 * corner runes swaps the portal type, that bedrock under the frame yields the underworld portal,
 * and that the spawn portal lands at the overworld respawn point with its angles.
 */
package com.github.mitetra.deepunderworld;

import static com.github.mitetra.deepunderworld.init.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.mitetra.deepunderworld.data.RandomPortalSavedData;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PortalTest {
    @Test
    void runegatesLightOnlyWithFourDifferentRunesOfOneMetal() {
        // Each case uses its own x, 10 apart, so the frames never share blocks.
        ServerLevel deep = TestBoot.level(DeepUnderWorld.DEEP_UNDERWORLD);
        assertLit(deep, new BlockPos(500, 10, 0), RANDOM_MITHRIL_PORTAL_BLOCK,
            MITHRIL_RUNE_JIA_BLOCK, MITHRIL_RUNE_YI_BLOCK, MITHRIL_RUNE_BING_BLOCK, MITHRIL_RUNE_DING_BLOCK);
        assertLit(deep, new BlockPos(510, 10, 0), RANDOM_ADAMANTIUM_PORTAL_BLOCK,
            ADAMANTIUM_RUNE_WU_BLOCK, ADAMANTIUM_RUNE_JI_BLOCK, ADAMANTIUM_RUNE_GENG_BLOCK, ADAMANTIUM_RUNE_GUI_BLOCK);
        // Two jia runes make only three distinct runes, so lighting passes and the interior stays
        // air.
        assertLit(deep, new BlockPos(520, 10, 0), Blocks.AIR,
            MITHRIL_RUNE_JIA_BLOCK, MITHRIL_RUNE_JIA_BLOCK, MITHRIL_RUNE_BING_BLOCK, MITHRIL_RUNE_DING_BLOCK);
        // Four distinct runes, but one is adamantium, so mixed metals also leave the frame unlit.
        assertLit(deep, new BlockPos(530, 10, 0), Blocks.AIR,
            MITHRIL_RUNE_JIA_BLOCK, MITHRIL_RUNE_YI_BLOCK, MITHRIL_RUNE_BING_BLOCK, ADAMANTIUM_RUNE_DING_BLOCK);
    }

    @Test
    void runegatesSendFarAwayAndRememberTheTargetOfEachPortal() {
        ServerLevel overworld = TestBoot.level(Level.OVERWORLD);
        BlockPos mithril = new BlockPos(1000, 70, 0);
        assertLit(overworld, mithril, RANDOM_MITHRIL_PORTAL_BLOCK,
            MITHRIL_RUNE_REN_BLOCK, MITHRIL_RUNE_GUI_BLOCK, MITHRIL_RUNE_XIN_BLOCK, MITHRIL_RUNE_GENG_BLOCK);
        Vec3 first = enter(overworld, mithril);
        // Horizontal distance only; y is checked on its own below.
        double distance = Math.hypot(first.x - mithril.getX(), first.z - mithril.getZ());
        // The bounds require a mithril gate to send the player 5000 to 10000 blocks away; the
        // adamantium check below requires 20000 to 30000.
        assertTrue(distance > 4999 && distance < 10001, "distance " + distance);
        // The player enters at the bottom cell (y 70), so arriving at y 71 or 72 is accepted.
        assertTrue(first.y == 71.0 || first.y == 72.0, "one above the portal cell entered: " + first.y);
        // Entering through the cell above must land on the same x and z, which shows the target
        // belongs to the portal and not to the cell.
        Vec3 second = enter(overworld, mithril.above());
        assertEquals(first.x, second.x);
        assertEquals(first.z, second.z);

        // Flushes the saved data to disk so that a new DimensionDataStorage over world.dir/data
        // can read it back.
        overworld.getServer().overworld().getDataStorage().saveAndJoin();
        BlockPos[] c = TestBoot.corners(mithril, 2, 3);
        // Reading through a new storage rather than the live one checks what was persisted, looked
        // up by the four frame corners of the portal.
        BlockPos remembered = new DimensionDataStorage(Path.of(System.getProperty("world.dir"), "data"))
            .computeIfAbsent(RandomPortalSavedData.TYPE)
            .getTarget(RandomPortalSavedData.PortalKey.fromCorners(overworld, c[0], c[1], c[2], c[3]));
        // The stored target is a block position and the player arrives at its centre, so a target
        // at x 7000 means arrival at x 7000.5.
        assertEquals(first.x - 0.5, remembered.getX());
        assertEquals(first.z - 0.5, remembered.getZ());

        BlockPos adamantium = new BlockPos(1100, 70, 0);
        assertLit(overworld, adamantium, RANDOM_ADAMANTIUM_PORTAL_BLOCK,
            ADAMANTIUM_RUNE_JIA_BLOCK, ADAMANTIUM_RUNE_YI_BLOCK, ADAMANTIUM_RUNE_BING_BLOCK, ADAMANTIUM_RUNE_DING_BLOCK);
        Vec3 far = enter(overworld, adamantium);
        distance = Math.hypot(far.x - adamantium.getX(), far.z - adamantium.getZ());
        assertTrue(distance > 19999 && distance < 30001, "distance " + distance);
    }

    @Test
    void runeCornersUpgradeAndDowngradePortals() {
        ServerLevel overworld = TestBoot.level(Level.OVERWORLD);
        BlockPos bottomLeft = new BlockPos(2000, 70, 0);
        // With no corners given, the plain frame lights as a spawn-point portal.
        assertLit(overworld, bottomLeft, SPAWNPOINT_PORTAL_BLOCK);
        BlockPos[] corners = TestBoot.corners(bottomLeft, 2, 3);
        Block[] runes = {MITHRIL_RUNE_JIA_BLOCK, MITHRIL_RUNE_YI_BLOCK, MITHRIL_RUNE_BING_BLOCK, MITHRIL_RUNE_DING_BLOCK};
        // Replaces the obsidian corners of the already lit frame with four mithril runes; the
        // portal must change type without being relit.
        for (int i = 0; i < 4; i++) overworld.setBlockAndUpdate(corners[i], runes[i].defaultBlockState());
        assertPortal(overworld, bottomLeft, RANDOM_MITHRIL_PORTAL_BLOCK);

        // Losing one rune drops the gate back to a spawn-point portal.
        overworld.setBlockAndUpdate(corners[0], Blocks.AIR.defaultBlockState());
        assertPortal(overworld, bottomLeft, SPAWNPOINT_PORTAL_BLOCK);

        overworld.setBlockAndUpdate(corners[0], runes[0].defaultBlockState());
        assertPortal(overworld, bottomLeft, RANDOM_MITHRIL_PORTAL_BLOCK);
        // Puts two bedrock blocks at y 68 and 67, under the frame's bottom side below bottomLeft;
        // with these, losing a rune gives an underworld portal instead.
        overworld.setBlockAndUpdate(bottomLeft.above(-2), Blocks.BEDROCK.defaultBlockState());
        overworld.setBlockAndUpdate(bottomLeft.above(-3), Blocks.BEDROCK.defaultBlockState());
        overworld.setBlockAndUpdate(corners[0], Blocks.AIR.defaultBlockState());
        assertPortal(overworld, bottomLeft, UNDERWORLD_PORTAL_BLOCK);
    }

    @Test
    void breakingAnyRuneCornerOfARunegateOnBedrockGivesAnUnderworldPortal() {
        ServerLevel overworld = TestBoot.level(Level.OVERWORLD);
        // Each round breaks a different corner (bl, br, tl, tr) of a new gate 10 blocks further
        // along x, so all four corners are covered.
        for (int c = 0; c < 4; c++) {
            BlockPos bottomLeft = new BlockPos(2100 + 10 * c, 70, 0);
            for (int i = 0; i < 2; i++) {
                // Two bedrock layers at y 68 and 67, under both interior columns.
                overworld.setBlockAndUpdate(bottomLeft.offset(i, -2, 0), Blocks.BEDROCK.defaultBlockState());
                overworld.setBlockAndUpdate(bottomLeft.offset(i, -3, 0), Blocks.BEDROCK.defaultBlockState());
            }
            assertLit(overworld, bottomLeft, RANDOM_MITHRIL_PORTAL_BLOCK,
                MITHRIL_RUNE_JIA_BLOCK, MITHRIL_RUNE_YI_BLOCK, MITHRIL_RUNE_BING_BLOCK, MITHRIL_RUNE_DING_BLOCK);
            overworld.setBlockAndUpdate(TestBoot.corners(bottomLeft, 2, 3)[c], Blocks.AIR.defaultBlockState());
            assertPortal(overworld, bottomLeft, UNDERWORLD_PORTAL_BLOCK);
        }
    }

    @Test
    void aPlayerSentAwayAndBackBeforeATickIsTickedOnce() {
        ServerPlayer player = Boot.player();
        // Three teleports before any tick, through two different levels; the tick count must still
        // rise by exactly one.
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, DeepUnderWorld.DEEP_UNDERWORLD, Level.OVERWORLD)) {
            player.teleport(new TeleportTransition(TestBoot.level(key), new Vec3(0.5, 200.0, 0.5), Vec3.ZERO, 0.0F, 0.0F,
                false, false, Set.of(), TeleportTransition.PLAY_PORTAL_SOUND));
        }
        int ticks = player.tickCount;
        Boot.tick(1);
        assertEquals(ticks + 1, player.tickCount);
    }

    @Test
    void spawnPortalsLightInTheOverworldOnlyAndLeadToTheWorldSpawn() {
        ServerLevel overworld = TestBoot.level(Level.OVERWORLD);
        ServerLevel nether = TestBoot.level(Level.NETHER);
        assertLit(overworld, new BlockPos(3000, 70, 0), SPAWNPOINT_PORTAL_BLOCK);
        // The same frame in the nether must not light.
        assertLit(nether, new BlockPos(3000, 70, 0), Blocks.AIR);
        // Bedrock right under the frame's bottom side stops the spawn portal from lighting at x
        // 3100.
        overworld.setBlockAndUpdate(new BlockPos(3100, 68, 0), Blocks.BEDROCK.defaultBlockState());
        assertLit(overworld, new BlockPos(3100, 70, 0), Blocks.AIR);

        // Respawn at (40, 80, 40) with yaw 90 and pitch 10; the stone at y 79 gives the spawn a
        // floor.
        overworld.setRespawnData(LevelData.RespawnData.of(Level.OVERWORLD, new BlockPos(40, 80, 40), 90.0F, 10.0F));
        overworld.setBlockAndUpdate(new BlockPos(40, 79, 40), Blocks.STONE.defaultBlockState());
        BlockPos inNether = new BlockPos(3000, 90, 0);
        // Portal blocks are set directly in the nether, two high and with no frame, so only the
        // portal's behaviour on entry is tested.
        nether.setBlockAndUpdate(inNether, SPAWNPOINT_PORTAL_BLOCK.defaultBlockState());
        nether.setBlockAndUpdate(inNether.above(), SPAWNPOINT_PORTAL_BLOCK.defaultBlockState());
        // Compared as strings, so x and z must be exactly the centre of the spawn block and y
        // exactly 80.1.
        assertEquals(new Vec3(40.5, 80.1, 40.5).toString(), enter(nether, inNether).toString());
        assertSame(overworld, Boot.player().level());
        assertEquals(90.0F, Boot.player().getYRot());
        assertEquals(10.0F, Boot.player().getXRot());
    }

    // Builds a 2×3 frame with the given corners, lights it and checks what fills the interior.
    private static void assertLit(ServerLevel level, BlockPos bottomLeft, Block expected, Block... corners) {
        // TestBoot.frame fills the corners in the order bl, br, tl, tr; with fewer corner blocks
        // given, the rest stay obsidian.
        TestBoot.frame(level, bottomLeft, 2, 3, corners);
        InteractionResult result = TestBoot.light(level, bottomLeft);
        // An unlit frame must give PASS and a lit one SUCCESS.
        assertEquals(expected == Blocks.AIR ? InteractionResult.PASS : InteractionResult.SUCCESS, result);
        if (expected == Blocks.AIR) assertSame(Blocks.AIR, level.getBlockState(bottomLeft).getBlock());
        else assertPortal(level, bottomLeft, expected);
    }

    private static void assertPortal(ServerLevel level, BlockPos bottomLeft, Block expected) {
        // Checks all six interior cells; the frame runs along X, so every cell must have the X
        // axis.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                BlockState state = level.getBlockState(bottomLeft.offset(i, j, 0));
                assertSame(expected, state.getBlock());
                assertEquals(Direction.Axis.X, state.getValue(BlockStateProperties.HORIZONTAL_AXIS));
            }
        }
    }

    // Puts the player still in the portal cell, ticks until the portal moved it, and returns where it arrived.
    private static Vec3 enter(ServerLevel level, BlockPos cell) {
        ServerPlayer player = Boot.player();
        player.teleport(new TeleportTransition(level, Vec3.atBottomCenterOf(cell), Vec3.ZERO, 0.0F, 0.0F,
            false, false, Set.of(), TeleportTransition.PLAY_PORTAL_SOUND));
        // Two ticks give the portal time to move a player who stands still with zero motion.
        Boot.tick(2);
        return player.position();
    }
}

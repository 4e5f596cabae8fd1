package com.github.mitetra.deepunderworld;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Starts the game once per test JVM, with the one config file every test of this module reads. */
final class TestBoot {
    // A vanilla ore, a monster and an item; plus one entry each of a mod that is not loaded, and unknown ids; two ores of one name from two mods.
    static final String CONFIG = """
        {"common": {
          "ores": [
            {"namespace": "minecraft", "name": "diamond_ore", "size": 4, "count": 20, "minY": -40, "maxY": -20},
            {"namespace": "othermod", "name": "tin_ore", "size": 4, "count": 20, "minY": -40, "maxY": -20},
            {"namespace": "minecraft", "name": "no_such_ore", "size": 4, "count": 20, "minY": -40, "maxY": -20},
            {"namespace": "minecraft", "name": "nether_portal", "size": 4, "count": 1, "minY": -40, "maxY": -20},
            {"namespace": "deepunderworld", "name": "nether_portal", "size": 4, "count": 1, "minY": -40, "maxY": -20}],
          "spawns": [
            {"namespace": "minecraft", "name": "zombie", "minGroupSize": 2, "maxGroupSize": 4, "weight": 10},
            {"namespace": "othermod", "name": "ghoul", "minGroupSize": 1, "maxGroupSize": 1, "weight": 10},
            {"namespace": "minecraft", "name": "no_such_mob", "minGroupSize": 1, "maxGroupSize": 1, "weight": 10}],
          "dungeonLoot": [
            {"namespace": "minecraft", "name": "diamond", "weight": 5, "minCount": 1, "maxCount": 3},
            {"namespace": "minecraft", "name": "no_such_item", "weight": 5, "minCount": 1, "maxCount": 3}]}}
        """;

    private TestBoot() {
    }

    /**
     * The config file is rewritten on every call, into whatever config.dir names at that moment,
     * defaulting to "config".
     */
    static MinecraftServer start() {
        try {
            Path config = Files.createDirectories(Path.of(System.getProperty("config.dir", "config")));
            Files.writeString(config.resolve("deepunderworld.json"), CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Boot.start();
    }

    /**
     * This goes through start, so the first level lookup boots the server and writes the config.
     */
    static ServerLevel level(ResourceKey<Level> key) {
        return start().getLevel(key);
    }

    // An obsidian frame (along X) around a width×height interior whose lowest west cell is bottomLeft; corners bl, br, tl, tr.
    static void frame(Level level, BlockPos bottomLeft, int width, int height, Block... corners) {
        // Example: width 2 and height 3 loop over 4×5 = 20 positions, skip the 6 interior cells
        // and place 14 obsidian blocks.
        for (int i = -1; i <= width; i++) {
            for (int j = -1; j <= height; j++) {
                if (i >= 0 && i < width && j >= 0 && j < height) continue;
                level.setBlockAndUpdate(bottomLeft.offset(i, j, 0), Blocks.OBSIDIAN.defaultBlockState());
            }
        }
        BlockPos[] at = corners(bottomLeft, width, height);
        // The given corners replace obsidian in the order bl, br, tl, tr. Fewer than four leave
        // obsidian in the rest, and more than four overrun the array.
        for (int c = 0; c < corners.length; c++) {
            level.setBlockAndUpdate(at[c], corners[c].defaultBlockState());
        }
    }

    static BlockPos[] corners(BlockPos bottomLeft, int width, int height) {
        // Example: bottomLeft (0, 70, 0) with a 2×3 interior gives (-1, 69, 0), (2, 69, 0), (-1,
        // 73, 0) and (2, 73, 0).
        return new BlockPos[] {bottomLeft.offset(-1, -1, 0), bottomLeft.offset(width, -1, 0),
            bottomLeft.offset(-1, height, 0), bottomLeft.offset(width, height, 0)};
    }

    // The player uses flint and steel on the top face of the frame's bottom side.
    static InteractionResult light(Level level, BlockPos bottomLeft) {
        ServerPlayer player = Boot.player();
        ItemStack stack = new ItemStack(Items.FLINT_AND_STEEL);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // This is the frame block under bottomLeft. Clicking its UP face targets bottomLeft for
        // the fire.
        BlockPos clicked = bottomLeft.below();
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.atBottomCenterOf(clicked), Direction.UP, clicked, false));
    }
}

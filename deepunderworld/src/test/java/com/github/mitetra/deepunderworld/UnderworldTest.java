/*
 * Checks how the shared TestBoot config shapes the deep underworld. Ore placed features exist only
 * for known blocks of loaded mods, keyed by namespace and name. Diamond ore generates within its
 * configured heights in the deep underworld but not in the overworld. The configured zombie spawn
 * entry appears only in the deep underworld biome, with the configured group sizes. The simple
 * dungeon loot table yields only configured diamonds there and nothing in the overworld.
 */
package com.github.mitetra.deepunderworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.mitetra.deepunderworld.init.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class UnderworldTest {
    @Test
    void oresAreRegisteredAndPlacedInTheDeepUnderworldOnly() {
        MinecraftServer server = TestBoot.start();
        Registry<PlacedFeature> placed = server.registryAccess().lookupOrThrow(Registries.PLACED_FEATURE);
        // Feature ids are namespace/name under the mod's own namespace; othermod is not loaded and
        // no_such_ore does not exist, so neither gets a feature.
        assertTrue(placed.get(DeepUnderWorld.id("minecraft/diamond_ore")).isPresent());
        assertFalse(placed.get(DeepUnderWorld.id("othermod/tin_ore")).isPresent());
        assertFalse(placed.get(DeepUnderWorld.id("minecraft/no_such_ore")).isPresent());
        // Two entries with the same name but different namespaces must yield two distinct features
        // rather than one overwriting the other.
        assertNotEquals(placed.get(DeepUnderWorld.id("minecraft/nether_portal")).orElseThrow().value(),
            placed.get(DeepUnderWorld.id("deepunderworld/nether_portal")).orElseThrow().value());

        ServerLevel deep = server.getLevel(DeepUnderWorld.DEEP_UNDERWORLD);
        // Chunk (4, 4) covers block x and z 64 to 79, which is the square oreHeights scans when
        // minX is 64.
        deep.getChunkSource().getGenerator().generateChunk(deep, new ChunkPos(4, 4));
        List<Integer> oreHeights = oreHeights(deep, 64);
        assertFalse(oreHeights.isEmpty());
        // The configured range is -40 to -20; the 4 blocks of slack on each side equal the vein
        // size 4.
        assertTrue(oreHeights.stream().allMatch(y -> y >= -40 - 4 && y <= -20 + 4), oreHeights.toString());
        // The lowest layer, y -64, must be the mantle block.
        assertTrue(deep.getBlockState(new BlockPos(64, -64, 64)).is(ModBlocks.MANTLE_BLOCK));

        ServerLevel overworld = server.overworld();
        for (int x = 64; x < 80; x++) {
            for (int z = 64; z < 80; z++) {
                // Flag 2 sends the change to clients without neighbour updates; filling the
                // overworld chunk with stone gives the ore feature host rock, so finding no ore
                // shows the feature is absent there.
                for (int y = -60; y <= 0; y++) overworld.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 2);
            }
        }
        overworld.getChunkSource().getGenerator().generateChunk(overworld, new ChunkPos(4, 4));
        assertTrue(oreHeights(overworld, 64).isEmpty());
    }

    @Test
    void zombiesSpawnInGroupsInTheDeepUnderworldOnly() {
        ServerLevel deep = TestBoot.level(DeepUnderWorld.DEEP_UNDERWORLD);
        // Exactly one monster entry: the zombie; the entries for the unloaded othermod and the
        // unknown mob are dropped.
        assertEquals(1, deep.getBiome(new BlockPos(0, 0, 0)).value().getMobSettings().getMobs(MobCategory.MONSTER).size());
        for (int i = 0; i < 5; i++) {
            // Attempts are 100 blocks apart so the 7-block count window of spawn never catches an
            // earlier group.
            int group = spawn(deep, new BlockPos(1000 + 100 * i, 100, 1000));
            // Must match the configured group size of 2 to 4.
            assertTrue(group >= 2 && group <= 4, "group of " + group);
        }
        // The overworld keeps its own (vanilla) spawners only.
        var added = deep.getBiome(new BlockPos(0, 0, 0)).value().getMobSettings().getMobs(MobCategory.MONSTER).get(0).value();
        // The deep underworld's single spawner entry must not appear among the overworld biome's
        // monster spawners.
        assertTrue(TestBoot.level(Level.OVERWORLD).getBiome(new BlockPos(0, 0, 0)).value().getMobSettings().getMobs(MobCategory.MONSTER).stream().noneMatch(w -> w.value().equals(added)));
    }

    @Test
    void dungeonChestsGetTheConfiguredLootInTheDeepUnderworldOnly() {
        MinecraftServer server = TestBoot.start();
        LootTable table = server.reloadableRegistries().getLootTable(
            ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse("chests/simple_dungeon")));
        // Loot rolls are random, so the check is repeated 20 times.
        for (int i = 0; i < 20; i++) {
            List<ItemStack> items = table.getRandomItems(chestAt(server.getLevel(DeepUnderWorld.DEEP_UNDERWORLD)));
            assertTrue(items.size() >= 1 && items.size() <= 3, items.toString());
            // Every stack must be a diamond within the configured count of 1 to 3.
            assertTrue(items.stream().allMatch(s -> s.is(Items.DIAMOND) && s.getCount() >= 1 && s.getCount() <= 3), items.toString());
            // The same table must yield nothing for a chest in the overworld.
            assertTrue(table.getRandomItems(chestAt(server.overworld())).isEmpty());
        }
    }

    private static LootParams chestAt(ServerLevel level) {
        // The CHEST parameter set with ORIGIN as its only parameter.
        return new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, new Vec3(10.5, 20.5, 10.5))
            .create(LootContextParamSets.CHEST);
    }

    private static List<Integer> oreHeights(ServerLevel level, int minX) {
        List<Integer> heights = new ArrayList<>();
        for (int x = minX; x < minX + 16; x++) {
            for (int z = minX; z < minX + 16; z++) {
                // Scans from the level's minimum height up to y 63 in a 16×16 square starting at
                // minX on both x and z.
                for (int y = level.getMinY(); y < 64; y++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).is(Blocks.DIAMOND_ORE)) heights.add(y);
                }
            }
        }
        return heights;
    }

    // Zombies that one spawn attempt puts on a stone floor around pos.
    private static int spawn(ServerLevel level, BlockPos pos) {
        // An 11×11 stone floor one block below pos so that spawned mobs have ground to stand on.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dz = -5; dz <= 5; dz++) level.setBlock(pos.offset(dx, -1, dz), Blocks.STONE.defaultBlockState(), 2);
        }
        NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, level, pos);
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            // Counts zombies from the whole level whose x and z lie within 7 blocks of pos.
            if (entity instanceof Zombie && Math.abs(entity.getX() - pos.getX()) < 7 && Math.abs(entity.getZ() - pos.getZ()) < 7) count++;
        }
        return count;
    }
}

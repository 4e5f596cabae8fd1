/*
 * Checks the mod's world generation on a running server. It checks which placed features each
 * dimension's biome lists per decoration step, and that the empty dimension gets a full floor
 * layer. It also checks that ore and crystal features really place blocks, and that a surface
 * deposit replaces ground only for cells where SurfaceDepositFeature.Patch.forCell returns a
 * patch. Each test fetches levels through level, builds host rock with decorate (which then runs
 * the generator's own biome decoration), and tallies the results with count over a chunk's
 * inclusive column range.
 */
package name.mite.be.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;
import name.mite.be.dimension.EmptyDimension;
import name.mite.be.dimension.EntryPointBlocks;
import name.mite.be.dimension.HellDimension;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep.Decoration;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class WorldGenerationTest {
    static ServerLevel level(ResourceKey<Level> key) {
        TestBoot.player();
        return Boot.server().getLevel(key);
    }

    // The ids of the placed features the level's biome holds for a step.
    static Set<String> features(ResourceKey<Level> key, Decoration step) {
        // A step with no features gives an empty set through getOrDefault. Every holder must be
        // bound to a registry key, or orElseThrow fails the test.
        return level(key).getChunkSource().getGenerator().getBiome().value().getFeatures().getOrDefault(step, List.of()).stream()
                .map(h -> h.unwrapKey().orElseThrow().identifier().toString()).collect(Collectors.toSet());
    }

    // Layers of the block in the chunk from y `from` to `to`, every `step` blocks; then the chunk is decorated as the generator does.
    static void decorate(ServerLevel level, ChunkPos chunk, int from, int to, int step, Block block) {
        // Flag 2 sends each change to clients without neighbour updates. For example, from 8 to
        // 120 with step 4 lays y 8, 12, …, 120, which is 29 layers of 256 blocks each.
        for (int y = from; y <= to; y += step) for (BlockPos pos : BlockPos.betweenClosed(chunk.getMinBlockX(), y, chunk.getMinBlockZ(), chunk.getMaxBlockX(), y, chunk.getMaxBlockZ())) level.setBlock(pos, block.defaultBlockState(), 2);
        // Decoration runs after the layers are laid, so the features find the stone or netherrack
        // they need already in place.
        level.getChunkSource().getGenerator().applyBiomeDecoration(level, chunk);
    }

    static long count(ServerLevel level, ChunkPos chunk, int from, int to, Block block) {
        // betweenClosedStream floors the box corners and includes both ends. A single layer such
        // as from 0 to 0 therefore yields 16 × 16 = 256 positions.
        return BlockPos.betweenClosedStream(new AABB(chunk.getMinBlockX(), from, chunk.getMinBlockZ(), chunk.getMaxBlockX(), to, chunk.getMaxBlockZ())).filter(p -> level.getBlockState(p).is(block)).count();
    }

    @Test
    void theOverworldNetherUnderworldAndEmptyDimensionsGetTheirFeaturesAndFloor() {
        // assertEquals on the whole set requires that the overworld step holds exactly this
        // feature and no other.
        assertEquals(Set.of("mite-be-2:surface_deposit"), features(Level.OVERWORLD, Decoration.LOCAL_MODIFICATIONS));
        assertEquals(Set.of("mite-be-2:hardstone_ore"), features(Level.OVERWORLD, Decoration.UNDERGROUND_ORES));
        assertEquals(Set.of("mite-be-2:patch_wild_strawberry_bush"), features(Level.OVERWORLD, Decoration.VEGETAL_DECORATION));
        assertEquals(Set.of("mite-be-2:nether_uranium_crystal", "mite-be-2:nether_quartz_crystal"), features(Level.NETHER, Decoration.UNDERGROUND_DECORATION));
        // Only contains is checked here, so this dimension's step may hold other features besides
        // the mercury ore.
        assertTrue(features(ResourceKey.create(Registries.DIMENSION, Identifier.parse("deepunderworld:deep_underworld")), Decoration.UNDERGROUND_ORES).contains("mite-be-2:mercury_ore_underworld"));
        ServerLevel empty = level(EmptyDimension.LEVEL);
        // Loading chunk (3, 3) makes the empty dimension generate it before the floor is counted.
        empty.getChunk(3, 3);
        // 256 means every column of the chunk has the floor block at y 0.
        assertEquals(256, count(empty, new ChunkPos(3, 3), 0, 0, EntryPointBlocks.EMPTY_FLOOR));
    }

    @Test
    void hardstoneVeinsLieInStoneAndCrystalsGrowOnNetherAndHellRock() {
        ServerLevel overworld = level(Level.OVERWORLD), nether = level(Level.NETHER), hell = level(HellDimension.LEVEL);
        // Filling y 0 to 63 with stone gives the hardstone ore feature 64 layers to replace.
        decorate(overworld, new ChunkPos(-200, -200), 0, 63, 1, Blocks.STONE);
        assertTrue(count(overworld, new ChunkPos(-200, -200), 0, 63, ModBlocks.HARDSTONE_ORE) > 0);
        long uranium = 0, onTop = 0;
        // Uranium is summed over eight nether chunks, so it only has to appear somewhere among
        // them. Quartz, by contrast, must appear in each chunk.
        for (int x = 0; x < 8; x++) {
            decorate(nether, new ChunkPos(x, 0), 8, 120, 4, Blocks.NETHERRACK);
            uranium += count(nether, new ChunkPos(x, 0), 0, 127, EntryPointBlocks.URANIUM_CRYSTAL);
            assertTrue(count(nether, new ChunkPos(x, 0), 0, 127, EntryPointBlocks.QUARTZ_CRYSTAL) > 0);
        }
        for (int x = 0; x < 16; x++) {
            // getChunk makes hell generate these sixteen chunks itself; nothing is laid here by
            // hand.
            ChunkPos chunk = hell.getChunk(x, 50).getPos();
            onTop += BlockPos.betweenClosedStream(new AABB(chunk.getMinBlockX(), 64, chunk.getMinBlockZ(), chunk.getMaxBlockX(), 64, chunk.getMaxBlockZ()))
                    .map(hell::getBlockState).filter(s -> s.is(EntryPointBlocks.URANIUM_CRYSTAL) && s.getValue(AmethystClusterBlock.FACING) == Direction.UP).count();
        }
        assertTrue(uranium > 0 && onTop > 0, uranium + " " + onTop);
    }

    @Test
    void aSurfaceDepositReplacesTheGroundOnlyWhereItsCellWonTheLottery() {
        ServerLevel overworld = level(Level.OVERWORLD);
        // won ends at the first cell x (with z 0 and a predicate that always answers false) that
        // gets a patch. lost ends at the first cell x (with z 1 and a predicate that always
        // answers true) that gets none.
        int won = 0, lost = 0;
        while (SurfaceDepositFeature.Patch.forCell(overworld.getSeed(), won, 0, (x, z) -> false) == null) won++;
        while (SurfaceDepositFeature.Patch.forCell(overworld.getSeed(), lost, 1, (x, z) -> true) != null) lost++;
        // Calling forCell again with the same inputs used to pick won gives the patch whose centre
        // is tested.
        SurfaceDepositFeature.Patch patch = SurfaceDepositFeature.Patch.forCell(overworld.getSeed(), won, 0, (x, z) -> false);
        BlockPos center = new BlockPos(patch.centerX, 63, patch.centerZ);
        // The first chunk holds the patch centre; >> 4 floors block coordinates to chunk
        // coordinates, so a centre x of -37 gives chunk -3. The second chunk is derived from lost.
        List<ChunkPos> chunks = List.of(new ChunkPos(center.getX() >> 4, center.getZ() >> 4), new ChunkPos(lost * 14 + 7, 21));
        // Both chunks get nine grass layers, from y 55 to 63, before decoration.
        for (ChunkPos chunk : chunks) decorate(overworld, chunk, 55, 63, 1, Blocks.GRASS_BLOCK);
        // The chunk of the winning cell must have no grass left at y 63, while the other chunk
        // keeps all 256 blocks.
        assertEquals(List.of(0L, 256L), chunks.stream().map(c -> count(overworld, c, 63, 63, Blocks.GRASS_BLOCK)).toList());
        Set<Block> surface = Set.of(Blocks.GRAVEL, Blocks.ANDESITE, Blocks.STONE, Blocks.MOSS_BLOCK, Blocks.DRIPSTONE_BLOCK, Blocks.COARSE_DIRT);
        assertTrue(surface.contains(overworld.getBlockState(center).getBlock()), "" + overworld.getBlockState(center));
        // The replaced ground must reach y 61 below the centre.
        assertTrue(overworld.getBlockState(center.below(2)).is(Blocks.STONE) || overworld.getBlockState(center.below(2)).is(Blocks.GRAVEL));
        // Grass four blocks down shows that the replacement stops above y 59.
        assertTrue(overworld.getBlockState(center.below(4)).is(Blocks.GRASS_BLOCK));
    }
}

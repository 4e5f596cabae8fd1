// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.structures.NetherFortressPieces: the fortress pieces the stand-in builds, of nether bricks.
package net.minecraft.world.level.levelgen.structure.structures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.storage.loot.LootTable;

public final class NetherFortressPieces {
    private static final ResourceKey<LootTable> NETHER_BRIDGE = ResourceKey.create(Registries.LOOT_TABLE, Identifier.withDefaultNamespace("chests/nether_bridge"));

    private NetherFortressPieces() {
    }

    // A closed 13×13 hall with a two-deep lava well in its middle, doors south and east.
    public static class CastleEntrance extends StructurePiece {
        public CastleEntrance(int x, int y, int z) {
            super(new BoundingBox(x, y, z, x + 12, y + 7, z + 12));
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                                BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
            BlockState bricks = Blocks.NETHER_BRICKS.defaultBlockState();
            BlockState air = Blocks.AIR.defaultBlockState();
            generateBox(level, chunkBox, 0, 0, 0, 12, 7, 12, bricks, air);
            generateBox(level, chunkBox, 0, 1, 0, 12, 1, 12, bricks, bricks);
            generateBox(level, chunkBox, 5, 2, 0, 7, 4, 0, air, air);
            generateBox(level, chunkBox, 12, 2, 5, 12, 4, 7, air, air);
            generateBox(level, chunkBox, 5, 2, 5, 7, 2, 7, bricks, bricks);
            placeBlock(level, Blocks.LAVA.defaultBlockState(), 6, 1, 6, chunkBox);
            placeBlock(level, Blocks.LAVA.defaultBlockState(), 6, 2, 6, chunkBox);
        }
    }

    // A 5×5 corridor room with a loot chest, its door west.
    public static class CastleSmallCorridorLeftTurnPiece extends StructurePiece {
        public CastleSmallCorridorLeftTurnPiece(int x, int y, int z) {
            super(new BoundingBox(x, y, z, x + 4, y + 6, z + 4));
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                                BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot) {
            generateBox(level, chunkBox, 0, 0, 0, 4, 6, 4, Blocks.NETHER_BRICKS.defaultBlockState(), Blocks.AIR.defaultBlockState());
            generateBox(level, chunkBox, 0, 1, 0, 4, 1, 4, Blocks.NETHER_BRICKS.defaultBlockState(), Blocks.NETHER_BRICKS.defaultBlockState());
            generateBox(level, chunkBox, 0, 2, 1, 0, 4, 3, Blocks.AIR.defaultBlockState(), Blocks.AIR.defaultBlockState());
            // The chest is placed every time; in vanilla only about one in three of these pieces
            // gets one, and that is decided when the piece is made.
            createChest(level, chunkBox, random, 3, 2, 3, NETHER_BRIDGE);
        }
    }
}

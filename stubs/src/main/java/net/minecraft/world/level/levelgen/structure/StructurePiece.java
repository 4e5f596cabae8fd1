// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.StructurePiece: one part of a structure, placed chunk by chunk; local coordinates count from its box's minimum corner.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class StructurePiece {
    protected BoundingBox boundingBox;

    protected StructurePiece(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public void move(int x, int y, int z) {
        boundingBox.move(x, y, z);
    }

    // Places the blocks of the piece that lie inside the chunk's box.
    public abstract void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                                     BoundingBox chunkBox, ChunkPos chunkPos, BlockPos pivot);

    protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox chunkBox) {
        // Plain offset from the box's minimum corner with no rotation or mirroring, unlike
        // Minecraft, which turns local x and z by the piece's orientation.
        BlockPos pos = new BlockPos(boundingBox.minX() + x, boundingBox.minY() + y, boundingBox.minZ() + z);
        if (chunkBox.isInside(pos)) level.setBlock(pos, state, 2);
    }

    // The box's faces get the edge state, the rest the inner one.
    protected void generateBox(WorldGenLevel level, BoundingBox chunkBox, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
                               BlockState edge, BlockState inner) {
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    boolean onEdge = y == minY || y == maxY || x == minX || x == maxX || z == minZ || z == maxZ;
                    placeBlock(level, onEdge ? edge : inner, x, y, z, chunkBox);
                }
            }
        }
    }

    protected void createChest(WorldGenLevel level, BoundingBox chunkBox, RandomSource random, int x, int y, int z, ResourceKey<LootTable> lootTable) {
        BlockPos pos = new BlockPos(boundingBox.minX() + x, boundingBox.minY() + y, boundingBox.minZ() + z);
        if (!chunkBox.isInside(pos)) return;
        // Minecraft also skips a spot that already holds a chest and turns the new chest to face
        // an open neighbouring side.
        level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 2);
        if (level.getLevel().getBlockEntity(pos) instanceof ChestBlockEntity chest) chest.setLootTable(lootTable, random.nextInt(Integer.MAX_VALUE));
    }
}

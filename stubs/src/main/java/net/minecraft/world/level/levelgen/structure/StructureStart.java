// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.StructureStart: a generated structure's pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(List.of());
    private final List<StructurePiece> pieces;

    public StructureStart(List<StructurePiece> pieces) {
        this.pieces = pieces;
    }

    public boolean isValid() {
        return !pieces.isEmpty();
    }

    public List<StructurePiece> getPieces() {
        return pieces;
    }

    // Around every piece, wherever the pieces are now.
    public BoundingBox getBoundingBox() {
        BoundingBox box = null;
        for (StructurePiece piece : pieces) {
            box = box == null ? piece.getBoundingBox() : BoundingBox.encapsulating(box, piece.getBoundingBox());
        }
        return box == null ? new BoundingBox(0, 0, 0, 0, 0, 0) : new BoundingBox(box.minX(), box.minY(), box.minZ(), box.maxX(), box.maxY(), box.maxZ());
    }

    // Each piece that meets the chunk's box places its part of it.
    public void placeInChunk(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random,
                             BoundingBox chunkBox, ChunkPos chunkPos) {
        BoundingBox box = getBoundingBox();
        // The pivot here is the minimum corner of all the pieces' combined box, whereas vanilla
        // takes the first piece's box and uses its centre X and Z with its minimum Y.
        BlockPos pivot = new BlockPos(box.minX(), box.minY(), box.minZ());
        for (StructurePiece piece : pieces) {
            if (piece.getBoundingBox().intersects(chunkBox)) piece.postProcess(level, structureManager, generator, random, chunkBox, chunkPos, pivot);
        }
    }
}

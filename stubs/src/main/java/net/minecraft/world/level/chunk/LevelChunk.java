// Stand-in for Minecraft 26.1 net.minecraft.world.level.chunk.LevelChunk: a loaded 16×16 column, a view of its level's blocks.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk implements BlockGetter {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(pos);
    }

    // The y of the column's top block (x and z within the chunk).
    public int getHeight(Heightmap.Types type, int x, int z) {
        return level.getHeight(type, pos.getMinBlockX() + (x & 15), pos.getMinBlockZ() + (z & 15)) - 1;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return level.getBlockEntities(pos);
    }

    // One 16-high section per 16 blocks of the level's height, from the bottom up.
    public LevelChunkSection[] getSections() {
        LevelChunkSection[] sections = new LevelChunkSection[level.getHeight() >> 4];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection(level, new BlockPos(pos.getMinBlockX(), getSectionYFromSectionIndex(i) << 4, pos.getMinBlockZ()));
        }
        return sections;
    }

    public int getSectionYFromSectionIndex(int index) {
        return (level.getMinY() >> 4) + index;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.chunk.LevelChunkSection: a 16×16×16 cube of a chunk, a view of its level's blocks.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final Level level;
    private final BlockPos origin;

    LevelChunkSection(Level level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    /**
     * Reads the level live; Minecraft's section holds its own copy of block states.
     */
    public BlockState getBlockState(int x, int y, int z) {
        return level.getBlockState(origin.offset(x, y, z));
    }

    public boolean hasOnlyAir() {
        for (int i = 0; i < 4096; i++) {
            if (!getBlockState(i & 15, i >> 8, (i >> 4) & 15).isAir()) return false;
        }
        return true;
    }
}

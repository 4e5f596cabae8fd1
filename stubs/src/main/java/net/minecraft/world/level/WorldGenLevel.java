// Stand-in for Minecraft 26.1 net.minecraft.world.level.WorldGenLevel: the view of a level that worldgen features write into.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface WorldGenLevel extends LevelReader, LevelHeightAccessor, ServerLevelAccessor {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    int getMinY();

    long getSeed();

    RegistryAccess registryAccess();

    int getHeight(Heightmap.Types type, int x, int z);
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.WorldGenLevel: the view of a level that worldgen features write into.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends BlockGetter {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    int getMinY();
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.ScheduledTickAccess: scheduled block ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public interface ScheduledTickAccess {
    void scheduleTick(BlockPos pos, Block block, int delay);
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.LevelAccessor: a level that can be changed, with game events and scheduled block ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends LevelReader, ScheduledTickAccess {
    RandomSource getRandom();

    boolean setBlock(BlockPos pos, BlockState state, int flags);

    void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context);
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.BedBlock: using it (server side) tries to sleep in it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BedBlock extends Block {
    public BedBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Unlike the game's bed, this never looks for the head half and never explodes where beds
        // don't work.
        if (player instanceof ServerPlayer serverPlayer) serverPlayer.startSleepInBed(pos);
        return InteractionResult.SUCCESS;
    }
}

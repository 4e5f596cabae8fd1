// Stand-in for Minecraft 26.1 net.minecraft.server.level.ServerPlayerGameMode: the player's game mode (survival at first), and a player using an item on a block (UseBlockCallback first, as Fabric hooks it, then the block, then the item).
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    GameType gameModeForPlayer = GameType.SURVIVAL;
    ServerPlayer player;

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    // UseItemCallback first (as Fabric hooks it), then the item's own use; a spectator uses nothing.
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        return result != InteractionResult.PASS ? result : stack.use(level, player, hand);
    }

    // Fabric's BEFORE may keep the block; otherwise playerWillDestroy, it is destroyed (dropping unless creative, and only with the right tool if it needs one), then AFTER.
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (state.isAir() || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, blockEntity)) return false;
        state.getBlock().playerWillDestroy(level, pos, state, player);
        level.destroyBlock(pos, !player.isCreative() && (!state.requiresCorrectToolForDrops() || player.getMainHandItem().isCorrectToolForDrops(state)), player);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        return true;
    }

    // The block is used with the item, then (main hand) without it, unless the player sneaks holding something; then the item on the block.
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hitResult);
        if (result != InteractionResult.PASS) return result;
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        if (!player.isShiftKeyDown() || player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty()) {
            result = state.useItemOn(stack, level, player, hand, hitResult);
            if (result.consumesAction()) return result;
            if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
                result = state.useWithoutItem(level, player, hitResult);
                if (result.consumesAction()) return result;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hitResult));
    }
}

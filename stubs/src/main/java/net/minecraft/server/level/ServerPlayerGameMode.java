// Stand-in for Minecraft 26.1 net.minecraft.server.level.ServerPlayerGameMode: a player using an item on a block (UseBlockCallback first, as Fabric hooks it; no vanilla item or block use here).
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        return UseBlockCallback.EVENT.invoker().interact(player, level, hand, hitResult);
    }
}

package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

/** Drinking clean water (disinfected water, the water bag) cools the player for a while; the Cool Water counter runs down each tick. */
public final class CleanWaterCooling {
    private static final int COOL_WATER_DURATION_TICKS = 1200;

    private CleanWaterCooling() {
    }

    public static void initialize() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            ItemStack stack = player.getItemInHand(hand);
            if (player instanceof ServerPlayer && (stack.is(ModItems.DISINFECTED_WATER) || stack.is(ModItems.WATER_BAG))) {
                player.setAttached(ModAttachments.COOL_WATER_TICKS, COOL_WATER_DURATION_TICKS);
            }
            return InteractionResult.PASS;
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                int ticks = player.getAttachedOrElse(ModAttachments.COOL_WATER_TICKS, 0);
                if (ticks > 0) {
                    player.setAttached(ModAttachments.COOL_WATER_TICKS, ticks - 1);
                }
            }
        });
    }
}

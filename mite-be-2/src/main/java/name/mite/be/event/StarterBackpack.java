/*
 * On every join, gives a leather backpack to a player whose given-flag attachment is not yet set,
 * then marks it as set.
 */
package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** A player's first join gives them a leather backpack, once. */
public final class StarterBackpack {
    private StarterBackpack() {
    }

    public static void initialize() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> give(handler.player));
    }

    private static void give(ServerPlayer player) {
        if (player.getAttachedOrElse(ModAttachments.STARTER_BACKPACK_GIVEN, false)) return;
        // The flag is set before the item is handed over, so a later join never repeats the gift.
        player.setAttached(ModAttachments.STARTER_BACKPACK_GIVEN, true);
        ItemStack backpack = new ItemStack(ModItems.LEATHER_BACKPACK);
        // If the inventory cannot take it, the backpack is dropped in the world instead.
        if (!player.getInventory().add(backpack)) {
            player.drop(backpack, false);
        }
    }
}

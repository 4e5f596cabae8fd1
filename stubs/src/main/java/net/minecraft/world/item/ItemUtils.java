// Stand-in for Minecraft 26.1 net.minecraft.world.item.ItemUtils: starting a use, and filling a container item.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static InteractionResult startUsingInstantly(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    // One of the held stack becomes the filled one: returned in its place if it was the last, else given to the player (or dropped).
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
        if (player.isCreative()) {
            player.getInventory().add(filled);
            return empty;
        }
        empty.shrink(1);
        if (empty.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return empty;
    }
}

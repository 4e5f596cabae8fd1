// Stand-in for Minecraft 26.1 net.minecraft.advancements.triggers.ConsumeItemTrigger: no advancement here listens for a consumed item, so a trigger does nothing.
package net.minecraft.advancements.triggers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
    public void trigger(ServerPlayer player, ItemStack stack) {
    }
}

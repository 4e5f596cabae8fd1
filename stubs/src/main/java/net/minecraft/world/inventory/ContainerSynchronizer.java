// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.ContainerSynchronizer: sends a server menu's contents to its player's client.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, List<ItemStack> items, ItemStack carried, int[] dataSlots);
}

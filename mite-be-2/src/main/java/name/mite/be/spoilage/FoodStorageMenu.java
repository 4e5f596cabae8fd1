/*
 * Builds a chest-style menu of 27 storage slots over a container, followed by the player's
 * inventory slots, and moves shift-clicked stacks between the two regions. Each storage slot asks
 * the container's canPlaceItem whether a stack may go in, and the menu stays open only while the
 * container's stillValid agrees.
 */
package name.mite.be.spoilage;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A three-row chest menu (the client shows it as a chest) whose storage slots take only what the
 * storage accepts: food.
 */
public class FoodStorageMenu extends AbstractContainerMenu {
    private final Container container;

    public FoodStorageMenu(int containerId, Inventory inventory, Container container) {
        super(MenuType.GENERIC_9x3, containerId);
        this.container = container;
        for (int i = 0; i < 27; i++) {
            // Slot i sits in row i / 9 and column i % 9, 18 pixels apart; for example, slot 10 is
            // at x 26, y 36.
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return container.canPlaceItem(getContainerSlot(), stack);
                }
            });
        }
        addStandardInventorySlots(inventory, 8, 85);
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        // The copy is taken before moving, because moveItemStackTo shrinks the stack in place.
        ItemStack original = stack.copy();
        // Indices 0 to 26 are storage and the rest are the player's slots. Storage stacks go to
        // the player slots, filled from the end. Player stacks go into storage from its first
        // slot. If nothing moved, EMPTY is returned.
        if (!(index < 27 ? moveItemStackTo(stack, 27, slots.size(), true) : moveItemStackTo(stack, 0, 27, false))) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.InventoryMenu: the player's own menu: 2x2 crafting grid, armour, inventory and offhand.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player owner;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
        addSlot(new ResultSlot(owner, craftSlots, resultSlots, 0, 154, 28));
        for (int i = 0; i < 4; i++) addSlot(new Slot(craftSlots, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        // These plain slots accept any item, whereas Minecraft uses armour slots that take only
        // gear for their equipment slot.
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        addStandardInventorySlots(inventory, 8, 84);
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public void slotsChanged(Container container) {
        if (owner.level() instanceof ServerLevel level) CraftingMenu.slotChangedCraftingGrid(this, level, owner, craftSlots, resultSlots, null);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, craftSlots);
    }

    // Result and grid into the inventory (then the grid is used up); inventory stacks between main slots and hotbar.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Unlike Minecraft, this stub never shift-moves armour into its armour slot or items into
        // the offhand.
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < 9 || index == 45 ? moveItemStackTo(stack, 9, 45, index == 0)
                : index < 36 ? moveItemStackTo(stack, 36, 45, false) : moveItemStackTo(stack, 9, 36, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        if (index == 0) slot.onTake(player, original);
        return original;
    }
}

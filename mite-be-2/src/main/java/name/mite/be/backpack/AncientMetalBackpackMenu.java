/*
 * Builds the ancient metal backpack's container menu: one slot per container entry, nine to a row,
 * then the player's inventory and hotbar. Each backpack slot asks the container whether a stack
 * may be placed. Shift-click moves stacks between the backpack range and the player range.
 */
package name.mite.be.backpack;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The ancient metal backpack's menu: more rows than a vanilla chest menu holds, then the player inventory. */
public class AncientMetalBackpackMenu extends AbstractContainerMenu {
    private final Container container;

    public AncientMetalBackpackMenu(int containerId, Inventory inventory) {
        // The menu type calls this constructor. It starts from an empty container sized for the
        // ancient metal tier, which is 72 slots or eight rows.
        this(containerId, inventory, new BackpackContainer(BackpackTier.ANCIENT_METAL.size()));
    }

    public AncientMetalBackpackMenu(int containerId, Inventory inventory, Container container) {
        super(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, containerId);
        this.container = container;
        int size = container.getContainerSize();
        for (int i = 0; i < size; i++) {
            // Slot i sits in column i % 9 and row i / 9, with slots 18 pixels apart; slot 10 lands
            // at x 26, y 36.
            addSlot(new Slot(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return container.canPlaceItem(getContainerSlot(), stack);
                }
            });
        }
        // Player slots start 13 pixels below the last backpack row; with 72 slots that is y = 18 +
        // 144 + 13 = 175.
        addStandardInventorySlots(inventory, 8, 18 + size / 9 * 18 + 13);
    }

    public int getRowCount() {
        // Integer division, so a slot count that is not a multiple of nine would drop its partial
        // row from the count.
        return container.getContainerSize() / 9;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        int size = container.getContainerSize();
        // A backpack slot moves to the player range, filled from the end. A player slot moves into
        // the backpack only if the container accepts the stack at slot 0.
        boolean moved = index < size
                ? moveItemStackTo(stack, size, slots.size(), true)
                : container.canPlaceItem(0, stack) && moveItemStackTo(stack, 0, size, false);
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}

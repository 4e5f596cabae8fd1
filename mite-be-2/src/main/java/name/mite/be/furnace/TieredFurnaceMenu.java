/*
 * Menu shared by all furnace tiers. It has four furnace slots, the 36 player inventory slots, and
 * four synced data values read by the progress getters. The client builds it with an empty
 * container and blank data that the server fills through syncing. The server builds it with the
 * block entity as container and its dataAccess as data.
 */
package name.mite.be.furnace;

import name.mite.be.item.ModItems;

import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The tiered furnace menu: input 0, fuel 1, result 2 and the mould slot 3, then the player
 * inventory. Data: 0 lit time left, 1 lit total, 2 cooking progress, 3 cooking total.
 */
public class TieredFurnaceMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerData data;

    /**
     * Client-side constructor: a blank 4-slot container and 4 data values, which syncing fills in.
     */
    public TieredFurnaceMenu(MenuType<?> type, int containerId, Inventory inventory) {
        this(type, containerId, inventory, new SimpleContainer(4), new SimpleContainerData(4));
    }

    public TieredFurnaceMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, ContainerData data) {
        super(type, containerId);
        this.container = container;
        this.data = data;
        addSlot(new Slot(container, 0, 56, 17));
        addSlot(new Slot(container, 1, 56, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The fuel slot takes only items that the level's fuel values list as fuel.
                return inventory.player.level().fuelValues().isFuel(stack);
            }
        });
        addSlot(new Slot(container, 2, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // The result slot never accepts placed items; items can only be taken out of it.
                return false;
            }
        });
        // Uses the block entity's SLOT_MOULD index, so this slot always maps to the container slot
        // the furnace reads as the mould.
        addSlot(new Slot(container, TieredFurnaceBlockEntity.SLOT_MOULD, 26, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ModItems.OBSIDIAN_INGOT_MOULD);
            }

            @Override
            public int getMaxStackSize() {
                // Holds one mould at most, even when the stack could be larger.
                return 1;
            }
        });
        // Adds the 27 main slots and then the 9 hotbar slots, as menu indices 4 to 39.
        addStandardInventorySlots(inventory, 8, 84);
        // Registers the four data values for syncing to the client.
        addDataSlots(data);
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    // Furnace slots to the inventory; from the inventory a mould goes to the mould slot, fuel to the fuel slot, the rest to the input.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved;
        if (index < 4) {
            // Moves into menu slots 4 to 39 (the end index 40 is exclusive). For the result slot,
            // index 2, the search runs in reverse, so the hotbar, added last, is filled first.
            moved = moveItemStackTo(stack, 4, 40, index == 2);
        } else if (stack.is(ModItems.OBSIDIAN_INGOT_MOULD)) {
            moved = moveItemStackTo(stack, 3, 4, false);
        } else if (player.level().fuelValues().isFuel(stack)) {
            moved = moveItemStackTo(stack, 1, 2, false);
        } else {
            moved = moveItemStackTo(stack, 0, 1, false);
        }
        // Returning EMPTY when nothing moved ends the caller's repeat loop.
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returns the copy taken before the move, so the caller can see what stack was moved.
        return original;
    }

    public float getBurnProgress() {
        int progress = data.get(2);
        int total = data.get(3);
        // Gives 0 when either value is 0, otherwise the clamped ratio; for example, progress 100
        // of total 200 gives 0.5.
        return total != 0 && progress != 0 ? Mth.clamp((float) progress / total, 0.0F, 1.0F) : 0.0F;
    }

    public float getLitProgress() {
        int total = data.get(1);
        // A total of 0 falls back to 200 and avoids dividing by zero; for example, 50 ticks left
        // of 200 gives 0.25.
        return Mth.clamp((float) data.get(0) / (total == 0 ? 200 : total), 0.0F, 1.0F);
    }

    public boolean isLit() {
        return data.get(0) > 0;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.entity.player.Inventory: 36 main slots (0-8 the hotbar), then feet, legs, chest, head and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    private final ItemStack[] items = new ItemStack[INVENTORY_SIZE + 5];
    private int selected;

    public Player player;
    private int timesChanged;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public Inventory(Player player) {
        this();
        this.player = player;
    }

    @Override
    public boolean isEmpty() {
        return Arrays.stream(items).allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        return items[slot].isEmpty() ? ItemStack.EMPTY : items[slot].split(count);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items[slot];
        items[slot] = ItemStack.EMPTY;
        return stack;
    }

    @Override
    public void setChanged() {
        timesChanged++;
    }

    public int getTimesChanged() {
        return timesChanged;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        // No range check here; Minecraft rejects a slot outside the hotbar.
        selected = slot;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    public List<ItemStack> getNonEquipmentItems() {
        return Arrays.asList(items).subList(0, INVENTORY_SIZE);
    }

    int slotOf(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> selected;
            case FEET -> INVENTORY_SIZE;
            case LEGS -> INVENTORY_SIZE + 1;
            case CHEST -> INVENTORY_SIZE + 2;
            case HEAD -> INVENTORY_SIZE + 3;
            default -> INVENTORY_SIZE + 4;
        };
    }

    // Fills stacks of the same item first, then empty main slots; false if something is left over (it stays in the stack).
    public boolean add(ItemStack stack) {
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack there = items[i];
            if (!there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                int moved = Math.min(stack.getCount(), there.getMaxStackSize() - there.getCount());
                if (moved > 0) {
                    there.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) items[i] = stack.split(stack.getMaxStackSize());
        }
        setChanged();
        return stack.isEmpty();
    }

    // The first main slot holding the same item with room left, or -1.
    public int getSlotWithRemainingSpace(ItemStack stack) {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (!items[i].isEmpty() && ItemStack.isSameItemSameComponents(items[i], stack) && items[i].getCount() < getMaxStackSize(items[i])) return i;
        }
        return -1;
    }

    // The first empty main slot, or -1.
    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (items[i].isEmpty()) return i;
        }
        return -1;
    }

    public void clearContent() {
        Arrays.fill(items, ItemStack.EMPTY);
    }
}

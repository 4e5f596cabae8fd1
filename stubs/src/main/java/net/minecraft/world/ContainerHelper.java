// Stand-in for Minecraft 26.1 net.minecraft.world.ContainerHelper: saves and loads a list of stacks, each non-empty one under its slot.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static ItemStack removeItem(List<ItemStack> items, int slot, int count) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && count > 0 ? items.get(slot).split(count) : ItemStack.EMPTY;
    }

    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.EMPTY) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) {
            // Each stack gets its own key "Items/<slot>" here, where Minecraft writes one "Items"
            // list of stacks tagged with slots.
            if (!items.get(i).isEmpty()) output.store("Items/" + i, ItemStack.OPTIONAL_CODEC, items.get(i));
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) {
            int slot = i;
            input.read("Items/" + i, ItemStack.OPTIONAL_CODEC).ifPresent(stack -> items.set(slot, stack));
        }
    }
}

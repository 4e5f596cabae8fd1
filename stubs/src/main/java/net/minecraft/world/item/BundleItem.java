// Stand-in for Minecraft 26.1 net.minecraft.world.item.BundleItem: an item that holds other stacks up to one stack's worth; clicks put stacks in and take the last out.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.component.BundleContents;

public class BundleItem extends Item {
    public BundleItem(Properties properties) {
        super(properties);
    }

    // The bag clicked onto a slot: left click takes that slot's stack in, right click on an empty slot puts the last one there.
    @Override
    public boolean overrideStackedOnOther(ItemStack bag, Slot slot, ClickAction action, Player player) {
        ItemStack other = slot.getItem();
        if (action == ClickAction.PRIMARY && !other.isEmpty()) {
            return insert(bag, other) > 0;
        }
        if (action == ClickAction.SECONDARY && other.isEmpty()) {
            ItemStack taken = removeLast(bag);
            if (!taken.isEmpty()) slot.set(taken);
            return !taken.isEmpty();
        }
        return false;
    }

    // A stack clicked onto the bag: left click puts the carried stack in, right click with nothing carried takes the last one out.
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack bag, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
        if (action == ClickAction.PRIMARY && !other.isEmpty()) {
            return insert(bag, other) > 0;
        }
        if (action == ClickAction.SECONDARY && other.isEmpty()) {
            ItemStack taken = removeLast(bag);
            return !taken.isEmpty() && carried.set(taken);
        }
        return false;
    }

    private static int insert(ItemStack bag, ItemStack stack) {
        BundleContents contents = bag.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        int fits = (int) Math.floor((1.0 - contents.weight()) * stack.getMaxStackSize() + 1.0E-6);
        int moved = Math.min(fits, stack.getCount());
        if (moved <= 0 || stack.getItem() instanceof BundleItem) return 0;
        List<ItemStack> items = new ArrayList<>(contents.itemCopyStream().toList());
        items.add(stack.split(moved));
        bag.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(items.stream().map(ItemStackTemplate::fromNonEmptyStack).toList()));
        return moved;
    }

    private static ItemStack removeLast(ItemStack bag) {
        BundleContents contents = bag.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        if (contents.isEmpty()) return ItemStack.EMPTY;
        List<ItemStack> items = new ArrayList<>(contents.itemCopyStream().toList());
        ItemStack last = items.remove(items.size() - 1);
        bag.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(items.stream().map(ItemStackTemplate::fromNonEmptyStack).toList()));
        return last;
    }
}

/*
 * Exposes the item list stored in a backpack stack's container component as a fixed-size slot
 * container. Construction copies the stored items into the slots and sets aside any beyond the
 * slot count as overflow. Every change through the container calls setChanged, which writes the
 * whole slot list back onto the same backpack stack, so the stack always mirrors the slots.
 * stillValid ties the container to its owner and either a supplied predicate or the exact stack
 * held in a hand.
 */
package name.mite.be.backpack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import name.mite.be.item.BackpackItem;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public class BackpackContainer implements Container {
    private final Player owner;
    private final InteractionHand hand;
    private final Predicate<Player> validity;
    private final ItemStack backpack;
    private final NonNullList<ItemStack> items;
    private final List<ItemStack> overflow = new ArrayList<>();

    /**
     * Hand-held variant: with no predicate, stillValid requires this exact stack object to still
     * be in the given hand.
     */
    public BackpackContainer(Player owner, InteractionHand hand, ItemStack backpack, int size) {
        this(owner, hand, backpack, size, null);
    }

    /**
     * Predicate variant: no hand is kept, so the caller's predicate decides whether the backpack
     * is still reachable.
     */
    public BackpackContainer(Player owner, ItemStack backpack, int size, Predicate<Player> validity) {
        this(owner, null, backpack, size, validity);
    }

    private BackpackContainer(Player owner, InteractionHand hand, ItemStack backpack, int size, Predicate<Player> validity) {
        this.owner = owner;
        this.hand = hand;
        this.validity = validity;
        this.backpack = backpack;
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
        // The stream yields copies, and each entry's index is taken as its slot index.
        List<ItemStack> stored = backpack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .allItemsCopyStream()
                .toList();
        for (int i = 0; i < stored.size(); i++) {
            ItemStack stack = stored.get(i);
            if (stack.isEmpty()) continue;
            // For example, with size 9 and 12 stored entries, any non-empty entries at indices 9
            // to 11 go to overflow instead of a slot.
            if (i < size) {
                items.set(i, stack);
            } else {
                overflow.add(stack);
            }
        }
    }

    /**
     * Detached container: with an empty backpack stack setChanged writes nothing, and with no
     * owner stillValid is always true.
     */
    public BackpackContainer(int size) {
        this.owner = null;
        this.hand = null;
        this.validity = null;
        this.backpack = ItemStack.EMPTY;
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public ItemStack getBackpack() {
        return backpack;
    }

    /** Gives the player the stored items that didn't fit into the slots on load, dropping what doesn't fit. */
    public void returnOverflow(Player player) {
        // Returning early skips the setChanged rewrite when nothing was set aside.
        if (overflow.isEmpty()) return;
        for (ItemStack stack : overflow) {
            // When add reports that the stack was not fully stored, the stack is dropped at the
            // player instead.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
        overflow.clear();
        // Rewriting the component from the slots alone leaves the overflow entries out of the
        // backpack's stored data.
        setChanged();
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        // An out-of-range slot yields EMPTY rather than throwing.
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        // The helper splits up to count from the slot; the component is rewritten only when
        // something was actually taken.
        ItemStack removed = ContainerHelper.removeItem(items, slot, count);
        if (!removed.isEmpty()) {
            setChanged();
        }
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack removed = ContainerHelper.takeItem(items, slot);
        setChanged();
        return removed;
    }

    @Override
    public void setItem(int slot, ItemStack itemStack) {
        if (slot < 0 || slot >= items.size()) return;
        // This trims the caller's stack object in place to the allowed size before storing it.
        itemStack.limitSize(getMaxStackSize(itemStack));
        items.set(slot, itemStack);
        setChanged();
    }

    @Override
    public void clearContent() {
        // NonNullList clear refills every slot with EMPTY and keeps the size.
        items.clear();
        setChanged();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack itemStack) {
        // Refusing backpacks prevents one backpack being stored inside another.
        return !(itemStack.getItem() instanceof BackpackItem);
    }

    @Override
    public void setChanged() {
        if (backpack.isEmpty()) return;
        // The whole slot list is serialized on each change, not just the slot that changed.
        backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
    }

    @Override
    public boolean stillValid(Player player) {
        if (owner == null) {
            return true;
        } else if (validity != null) {
            return player == owner
                    && !player.isRemoved()
                    && validity.test(player);
        } else {
            // The reference comparison requires the very same stack object, so a swapped or split
            // stack ends the session.
            return player == owner
                    && !player.isRemoved()
                    && player.getItemInHand(hand) == backpack
                    && backpack.getItem() instanceof BackpackItem
                    && backpack.getCount() == 1;
        }
    }
}

/*
 * Presents the player's equipped backpack as a one-slot container whose only storage is a player
 * attachment. Every read goes through get and every write through set, so no item state is kept in
 * the container itself. Slot indices other than 0 read as EMPTY and are ignored on write.
 */
package name.mite.be.backpack;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.BackpackItem;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Single-slot container for the player's equipped backpack, backed by the
 * {@link ModAttachments#EQUIPPED_BACKPACK} attachment rather than the player inventory.
 */
public class EquippedBackpackContainer implements Container {
    private final Player owner;

    public EquippedBackpackContainer(Player owner) {
        this.owner = owner;
    }

    /**
     * Yields EMPTY when no attachment has been set.
     */
    public static ItemStack get(Player player) {
        return player.getAttachedOrElse(ModAttachments.EQUIPPED_BACKPACK, ItemStack.EMPTY);
    }

    public static void set(Player player, ItemStack stack) {
        player.setAttached(ModAttachments.EQUIPPED_BACKPACK, stack);
    }

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return get(owner).isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot == 0 ? get(owner) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        ItemStack current = get(owner);
        // Other slots, an empty backpack, or a non-positive count remove nothing.
        if (slot != 0 || current.isEmpty() || count <= 0) return ItemStack.EMPTY;
        // split takes up to count from the stored stack; removing 1 from a single backpack empties
        // it, so the attachment is reset to EMPTY.
        ItemStack removed = current.split(count);
        set(owner, current.isEmpty() ? ItemStack.EMPTY : current);
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // The whole stack is taken and the attachment cleared in one step.
        if (slot != 0) return ItemStack.EMPTY;
        ItemStack current = get(owner);
        set(owner, ItemStack.EMPTY);
        return current;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The stack is stored as given; placement rules are left to canPlaceItem and the slot.
        if (slot == 0) set(owner, stack);
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return stack.getItem() instanceof BackpackItem;
    }

    @Override
    public void setChanged() {
        // Every change already goes through set(); nothing to do here.
    }

    @Override
    public boolean stillValid(Player player) {
        // Only the owning player may use it; no distance or removal check is made.
        return player == owner;
    }

    @Override
    public void clearContent() {
        set(owner, ItemStack.EMPTY);
    }
}

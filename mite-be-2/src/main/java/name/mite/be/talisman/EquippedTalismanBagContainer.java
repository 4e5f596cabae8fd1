/*
 * Presents the talisman bag stored in a player attachment as a one-slot Container, so menu slots
 * can read and write it like inventory. Every member goes through get and set, which read and
 * write ModAttachments.EQUIPPED_TALISMAN_BAG on the owner, with the empty stack as the default.
 * The owner reference is the only field, so all instances for one player share the same stored
 * stack.
 */
package name.mite.be.talisman;

import name.mite.be.attachment.ModAttachments;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class EquippedTalismanBagContainer implements Container {
	private final Player owner;

	public EquippedTalismanBagContainer(Player owner) {
		this.owner = owner;
	}

	public static ItemStack get(Player player) {
		return player.getAttachedOrElse(ModAttachments.EQUIPPED_TALISMAN_BAG, ItemStack.EMPTY);
	}

	public static void set(Player player, ItemStack stack) {
		// Any empty stack is stored as the shared ItemStack.EMPTY.
		player.setAttached(ModAttachments.EQUIPPED_TALISMAN_BAG, stack.isEmpty() ? ItemStack.EMPTY : stack);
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

		if (slot != 0 || current.isEmpty() || count <= 0) {
			return ItemStack.EMPTY;
		}

		// split shrinks current in place and returns the taken part, so set stores what is left;
		// taking 1 from a one-item bag stores EMPTY.
		ItemStack removed = current.split(count);
		set(owner, current);
		return removed;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		if (slot != 0) {
			return ItemStack.EMPTY;
		}

		ItemStack current = get(owner);
		set(owner, ItemStack.EMPTY);
		return current;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot == 0) {
			set(owner, stack);
		}
	}

	@Override
	public int getMaxStackSize() {
		return 1;
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack) {
		return stack.getItem() instanceof TalismanBagItem;
	}

	/**
	 * Nothing to flush, since set writes to the attachment at once.
	 */
	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		// Only the exact owning player instance passes.
		return player == owner;
	}

	@Override
	public void clearContent() {
		set(owner, ItemStack.EMPTY);
	}
}

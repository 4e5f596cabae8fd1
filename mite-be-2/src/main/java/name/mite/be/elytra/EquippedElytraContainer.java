/*
 * Presents the owner's equipped elytra as a one-slot Container so a vanilla Slot can read and
 * write it. The container stores no item of its own: every read goes to EquippedElytra.get for the
 * owner and every write to EquippedElytra.set, which is why setChanged has nothing to do. Index 0
 * is the only live slot; other indices read as empty and writes to them are ignored.
 */
package name.mite.be.elytra;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Adapter that lets the vanilla layout system treat the dedicated elytra slot
 * like a normal one-slot inventory holding the equipped elytra.
 */
public class EquippedElytraContainer implements Container {
  private final Player owner;

  public EquippedElytraContainer(Player owner) {
    this.owner = owner;
  }

  @Override
  public int getContainerSize() {
    return 1;
  }

  @Override
  public boolean isEmpty() {
    return EquippedElytra.get(owner).isEmpty();
  }

  @Override
  public ItemStack getItem(int slot) {
    return slot == 0 ? EquippedElytra.get(owner) : ItemStack.EMPTY;
  }

  @Override
  public ItemStack removeItem(int slot, int amount) {
    ItemStack stack = EquippedElytra.get(owner);
    // A slot other than 0, an empty elytra slot or a non-positive amount removes nothing.
    if (slot != 0 || stack.isEmpty() || amount <= 0) {
      return ItemStack.EMPTY;
    }

    // Example: an equipped stack of 1 with amount 64 gives removed count min(64, 1) = 1 and
    // remaining 0, so the slot is set to EMPTY.
    ItemStack removed = stack.copyWithCount(Math.min(amount, stack.getCount()));
    int remainingCount = stack.getCount() - removed.getCount();
    // Stores a fresh copy with the leftover count rather than shrinking the returned stack.
    EquippedElytra.set(owner, remainingCount > 0 ? stack.copyWithCount(remainingCount) : ItemStack.EMPTY);
    return removed;
  }

  @Override
  public ItemStack removeItemNoUpdate(int slot) {
    if (slot != 0) {
      return ItemStack.EMPTY;
    }

    ItemStack stack = EquippedElytra.get(owner);
    EquippedElytra.set(owner, ItemStack.EMPTY);
    // Returns a copy of the stack as it was before the slot was cleared.
    return stack.copy();
  }

  @Override
  public void setItem(int slot, ItemStack stack) {
    if (slot == 0) {
      EquippedElytra.set(owner, stack);
    }
  }

  @Override
  public int getMaxStackSize() {
    return 1;
  }

  @Override
  public boolean canPlaceItem(int slot, ItemStack stack) {
    return EquippedElytra.isElytra(stack);
  }

  @Override
  public void setChanged() {
  }

  @Override
  public boolean stillValid(Player player) {
    // Only the player whose elytra this wraps can keep using the container.
    return player == owner;
  }

  @Override
  public void clearContent() {
    EquippedElytra.set(owner, ItemStack.EMPTY);
  }
}

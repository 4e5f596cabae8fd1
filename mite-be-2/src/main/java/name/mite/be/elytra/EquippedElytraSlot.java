/*
 * A vanilla Slot at the fixed GUI position X, Y, backed by a new EquippedElytraContainer for one
 * player. It accepts only a single elytra. A non-creative player can't take out an item with the
 * PREVENT_ARMOR_CHANGE enchantment effect. Player-driven changes are reported to the owner as
 * chest-slot equips, and the slot is inactive in creative mode.
 */
package name.mite.be.elytra;

import name.mite.be.MiteBe2;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Dedicated elytra slot shown in the survival player inventory GUI. */
public class EquippedElytraSlot extends Slot {
  public static final int X = 77;
  public static final int Y = 26;

  private static final Identifier EMPTY_ICON = MiteBe2.id("container/slot/elytra");

  private final Player owner;

  public EquippedElytraSlot(Player owner) {
    super(new EquippedElytraContainer(owner), 0, X, Y);
    this.owner = owner;
  }

  @Override
  public boolean mayPlace(ItemStack stack) {
    // Rejects multi-item stacks even if they are elytra, on top of the max stack size of 1.
    return EquippedElytra.isElytra(stack) && stack.getCount() == 1;
  }

  @Override
  public boolean mayPickup(Player player) {
    ItemStack stack = this.getItem();
    // Creative players bypass the PREVENT_ARMOR_CHANGE lock; everyone else falls through to the
    // base pickup rules only when no such effect is present.
    if (!stack.isEmpty() && !player.isCreative() &&
        EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)) {
      return false;
    }

    return super.mayPickup(player);
  }

  @Override
  public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
    // Reports the change to the owner as a chest-slot equip before the base class stores the new
    // stack, so the owner's chest equip handling runs for the elytra.
    this.owner.onEquipItem(EquipmentSlot.CHEST, oldStack, newStack);
    super.setByPlayer(newStack, oldStack);
  }

  @Override
  public Identifier getNoItemIcon() {
    return EMPTY_ICON;
  }

  @Override
  public int getMaxStackSize() {
    return 1;
  }

  @Override
  public boolean isActive() {
    // In creative mode the slot is inactive.
    return !this.owner.isCreative();
  }
}

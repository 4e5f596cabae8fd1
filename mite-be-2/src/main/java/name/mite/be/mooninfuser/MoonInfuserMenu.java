/*
 * Menu for the moon infuser on both sides. The server builds it over the block entity's container;
 * the client builds it through the registered menu type over a blank two-slot container. Slot 0
 * takes one eligible piece of gear and slot 1 takes moon essence, followed by the 36 player
 * inventory slots. Button 0 rechecks canInfuse, boosts the gear in place and spends essence.
 */
package name.mite.be.mooninfuser;

import name.mite.be.item.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The gear slot, the moon essence slot and the player inventory. Button 0 infuses the gear with
 * one boost for {@link #ESSENCE_COST} moon essence, while {@link MoonInfusion#canApply} allows it.
 */
public class MoonInfuserMenu extends AbstractContainerMenu {
	/**
	 * Essence used per infusion; canInfuse requires at least this many in slot 1.
	 */
	public static final int ESSENCE_COST = 1;

	private final Container container;

	/**
	 * Form used by the menu type's factory; the blank two-slot container mirrors the block
	 * entity's slots.
	 */
	public MoonInfuserMenu(int containerId, Inventory inventory) {
		this(containerId, inventory, new SimpleContainer(2));
	}

	public MoonInfuserMenu(int containerId, Inventory inventory, Container container) {
		super(MoonInfuserMenuTypes.MOON_INFUSER, containerId);
		this.container = container;
		addSlot(new Slot(container, 0, 15, 47) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return MoonInfusion.isEligible(stack);
			}

			@Override
			public int getMaxStackSize() {
				return 1;
			}
		});
		addSlot(new Slot(container, 1, 35, 47) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.is(ModItems.MOON_ESSENCE);
			}
		});
		// The 36 player slots come after the two infuser slots, which is why quickMoveStack uses
		// the range 2 to 38.
		addStandardInventorySlots(inventory, 8, 84);
	}

	public boolean canInfuse() {
		return MoonInfusion.canApply(container.getItem(0)) && container.getItem(1).getCount() >= ESSENCE_COST;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		// The check is repeated on the server because a button click can arrive after the slots
		// have changed.
		if (id != 0 || !canInfuse()) {
			return false;
		}
		// The gear stack in slot 0 is passed directly, and no result is stored back into the
		// container.
		MoonInfusion.applyBoost(container.getItem(0));
		// Players with infinite materials, such as in creative mode, keep their essence.
		if (!player.hasInfiniteMaterials()) {
			container.getItem(1).shrink(ESSENCE_COST);
		}
		// Marks the container changed so the new contents are saved and listeners are notified.
		container.setChanged();
		return true;
	}

	@Override
	public boolean stillValid(Player player) {
		return container.stillValid(player);
	}

	// Infuser slots to the inventory; moon essence and eligible gear from the inventory into their slots.
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		// Slots 0 and 1 empty into 2..37, filling from the end. From the inventory, moon essence
		// goes to slot 1 and anything else tries slot 0, where mayPlace and the limit of 1 turn
		// away ineligible gear and all but one item.
		boolean moved = index < 2 ? moveItemStackTo(stack, 2, 38, true)
				: stack.is(ModItems.MOON_ESSENCE) ? moveItemStackTo(stack, 1, 2, false)
				: moveItemStackTo(stack, 0, 1, false);
		if (!moved) {
			return ItemStack.EMPTY;
		}
		// An emptied source slot is cleared; a partial move only marks the slot changed.
		if (stack.isEmpty()) {
			slot.set(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		// A non-empty result tells the caller a move happened; EMPTY reports that nothing moved.
		return original;
	}
}

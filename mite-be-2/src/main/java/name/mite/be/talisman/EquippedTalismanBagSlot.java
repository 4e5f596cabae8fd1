/*
 * A menu slot at (77, 8) that shows and edits the player's equipped talisman bag through an
 * EquippedTalismanBagContainer. It accepts one TalismanBagItem at a time, shows a placeholder icon
 * when empty and is inactive in creative mode.
 */
package name.mite.be.talisman;

import name.mite.be.MiteBe2;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class EquippedTalismanBagSlot extends Slot {
	public static final int X = 77;
	public static final int Y = 8;

	private static final Identifier EMPTY_ICON = MiteBe2.id("container/slot/talisman_bag");

	private final Player owner;

	public EquippedTalismanBagSlot(Player owner) {
		super(new EquippedTalismanBagContainer(owner), 0, X, Y);
		this.owner = owner;
	}

	@Override
	public boolean mayPlace(ItemStack stack) {
		// The container's canPlaceItem checks only the item type, so the count of one is enforced
		// here.
		return stack.getItem() instanceof TalismanBagItem && stack.getCount() == 1;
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
		return !owner.isCreative();
	}
}

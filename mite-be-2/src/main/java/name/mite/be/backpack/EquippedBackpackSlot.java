/*
 * Places the owner's equipped-backpack slot on screen, backed by a new attachment-based container
 * that serves only index 0. It accepts a backpack only when exactly one is held in the stack and
 * caps the slot at one item. The slot shows a backpack icon while empty and is hidden whenever the
 * owner is in creative mode.
 */
package name.mite.be.backpack;

import name.mite.be.MiteBe2;
import name.mite.be.item.BackpackItem;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot for the player's equipped backpack at fixed screen coordinates.
 * See {@link EquippedBackpackContainer} for the storage backing.
 */
public class EquippedBackpackSlot extends Slot {
    public static final int X = 77;
    public static final int Y = 44;

    private static final Identifier EMPTY_ICON = MiteBe2.id("container/slot/backpack");

    private final Player owner;

    public EquippedBackpackSlot(Player owner) {
        super(new EquippedBackpackContainer(owner), 0, X, Y);
        this.owner = owner;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        // Besides being a backpack, the stack must have count 1, so a stacked pair cannot be
        // placed at once.
        return stack.getItem() instanceof BackpackItem && stack.getCount() == 1;
    }

    @Override
    public Identifier getNoItemIcon() {
        // This icon is drawn only while the slot holds nothing.
        return EMPTY_ICON;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    /** Hidden in creative. */
    @Override
    public boolean isActive() {
        return !owner.isCreative();
    }
}

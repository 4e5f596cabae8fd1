/*
 * Restricts a bundle to talismans. Both ways of moving items into it, clicking the bag on a slot
 * and clicking a stack onto the bag, refuse any non-empty stack that Talismans.isTalisman rejects.
 * Returning false leaves the click to normal slot handling; every other case falls back to the
 * bundle behaviour.
 */
package name.mite.be.talisman;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;

/** A bundle that holds only talismans. */
public class TalismanBagItem extends BundleItem {
    public TalismanBagItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean overrideStackedOnOther(ItemStack bag, Slot slot, ClickAction action, Player player) {
        ItemStack other = slot.getItem();
        // An empty slot passes the check, so the bundle can still put an item out into it.
        if (!other.isEmpty() && !Talismans.isTalisman(other)) {
            return false;
        }
        return super.overrideStackedOnOther(bag, slot, action, player);
    }

    @Override
    public boolean overrideOtherStackedOnMe(ItemStack bag, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
        if (!other.isEmpty() && !Talismans.isTalisman(other)) {
            return false;
        }
        return super.overrideOtherStackedOnMe(bag, other, slot, action, player, carried);
    }
}

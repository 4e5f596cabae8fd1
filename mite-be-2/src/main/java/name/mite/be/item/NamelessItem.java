/*
 * A plain item type with no behaviour beyond Item.
 */
package name.mite.be.item;

import net.minecraft.world.item.Item;

public class NamelessItem extends Item {
    public NamelessItem(Properties properties) {
        super(properties);
    }
}

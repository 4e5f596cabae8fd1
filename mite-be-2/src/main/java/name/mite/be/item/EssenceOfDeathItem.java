/*
 * Plain item with no behaviour beyond the base Item class.
 */
package name.mite.be.item;

import net.minecraft.world.item.Item;

public class EssenceOfDeathItem extends Item {
    public EssenceOfDeathItem(Properties properties) {
        super(properties);
    }
}

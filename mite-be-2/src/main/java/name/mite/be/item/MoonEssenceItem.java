/*
 * A plain item type with no behaviour beyond Item.
 */
package name.mite.be.item;

import net.minecraft.world.item.Item;

public class MoonEssenceItem extends Item {
    public MoonEssenceItem(Properties properties) {
        super(properties);
    }
}

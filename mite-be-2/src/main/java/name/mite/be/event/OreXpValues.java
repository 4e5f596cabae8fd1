/*
 * An immutable map from ore drop items to their XP points. A lookup for any item not listed
 * returns null.
 */
package name.mite.be.event;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** XP points associated with ore drop items. */
public final class OreXpValues {
    public static final Map<Item, Integer> XP_POINTS = Map.of(
            Items.DIAMOND, 200,
            Items.REDSTONE, 15,
            Items.LAPIS_LAZULI, 10,
            Items.EMERALD, 40,
            Items.QUARTZ, 40
    );

    private OreXpValues() {
    }
}

package name.mite.be.crystal;

import net.minecraft.world.item.Item;

/** The shard a rubace cluster drops. */
public class CrystalShardItem extends Item {
    public CrystalShardItem(Item.Properties properties) {
        super(properties);
    }
}

/*
 * Item subclass adding nothing; behaviour comes entirely from its Properties.
 */
package name.mite.be.dimension;

import net.minecraft.world.item.Item;

public class UraniumShardItem extends Item {
	public UraniumShardItem(Properties properties) {
		super(properties);
	}
}

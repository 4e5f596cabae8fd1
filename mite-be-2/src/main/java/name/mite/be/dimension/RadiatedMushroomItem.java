package name.mite.be.dimension;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/** The radiated mushroom: placeable, edible, and the gamma protection brewing ingredient. */
public class RadiatedMushroomItem extends BlockItem {
	public RadiatedMushroomItem(Block block, Properties properties) {
		super(block, properties);
	}
}

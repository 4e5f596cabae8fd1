package name.mite.be.workbench;

import net.minecraft.world.level.block.CraftingTableBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A crafting table of a tier: its crafting menu crafts only what the tier allows. */
public class WorkbenchBlock extends CraftingTableBlock {
	private final WorkbenchTier tier;

	public WorkbenchBlock(final WorkbenchTier tier, final BlockBehaviour.Properties properties) {
		super(properties);
		this.tier = tier;
	}

	public WorkbenchTier tier() {
		return this.tier;
	}
}

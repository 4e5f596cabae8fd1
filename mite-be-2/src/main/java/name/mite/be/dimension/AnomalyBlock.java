package name.mite.be.dimension;

import net.minecraft.world.level.block.Block;

/** The interlope anomaly: redacted entities spawn around it while it stands (see {@link HellFortress}). */
public class AnomalyBlock extends Block {
	public AnomalyBlock(Properties properties) {
		super(properties);
	}
}

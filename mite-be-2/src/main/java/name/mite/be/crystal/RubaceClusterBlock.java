package name.mite.be.crystal;

import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A rubace bud or cluster, shaped like the amethyst ones. */
public class RubaceClusterBlock extends AmethystClusterBlock {
    public RubaceClusterBlock(float height, float width, BlockBehaviour.Properties properties) {
        super(height, width, properties);
    }
}

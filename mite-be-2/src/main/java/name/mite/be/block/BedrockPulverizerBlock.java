/*
 * A plain block type that adds nothing to Block; all its behaviour comes from the properties
 * passed in.
 */
package name.mite.be.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BedrockPulverizerBlock extends Block {
    public BedrockPulverizerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}

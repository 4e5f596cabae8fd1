// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.WallTorchBlock: a torch on the side of a block, facing away from it.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import org.jspecify.annotations.Nullable;

public class WallTorchBlock extends TorchBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public WallTorchBlock(SimpleParticleType flameParticle, Properties properties) {
        super(flameParticle, properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    // Only against the side of a block.
    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Uses only the clicked face and checks no support, unlike Minecraft, which tries each
        // horizontal look direction until a wall can hold the torch.
        Direction face = context.getClickedFace();
        return face == Direction.UP || face == Direction.DOWN ? null : defaultBlockState().setValue(FACING, face);
    }
}

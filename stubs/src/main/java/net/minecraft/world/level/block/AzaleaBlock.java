// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.AzaleaBlock: a leafy top on a thin stem.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * No bonemeal growth or soil rule, unlike Minecraft's azalea.
 */
public class AzaleaBlock extends Block {
    private static final VoxelShape SHAPE = Shapes.or(
            Shapes.box(0.0, 0.5, 0.0, 1.0, 1.0, 1.0),
            Shapes.box(6.0 / 16, 0.0, 6.0 / 16, 10.0 / 16, 0.5, 10.0 / 16));

    public AzaleaBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}

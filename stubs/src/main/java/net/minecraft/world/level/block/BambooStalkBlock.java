// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.BambooStalkBlock: a thin stalk, collision moved by the state's offset (at most 1/8 block).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * No age, leaves or growth, unlike Minecraft's bamboo.
 */
public class BambooStalkBlock extends Block {
    private static final VoxelShape COLLISION = Shapes.box(6.5 / 16, 0.0, 6.5 / 16, 9.5 / 16, 1.0, 9.5 / 16);

    public BambooStalkBlock(Properties properties) {
        super(properties);
    }

    @Override
    public float getMaxHorizontalOffset() {
        return 0.125F;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return COLLISION.move(state.getOffset(pos));
    }
}

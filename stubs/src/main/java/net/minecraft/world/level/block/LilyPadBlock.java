// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.LilyPadBlock: a thin pad that boats break.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * This has no rule on what it may sit on; the game's pad needs water or ice below.
 */
public class LilyPadBlock extends Block {
    private static final VoxelShape SHAPE = Shapes.box(1.0 / 16, 0.0, 1.0 / 16, 15.0 / 16, 1.5 / 16, 15.0 / 16);

    public LilyPadBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (level instanceof ServerLevel && entity instanceof AbstractBoat) {
            level.destroyBlock(pos, true, entity);
        }
    }
}

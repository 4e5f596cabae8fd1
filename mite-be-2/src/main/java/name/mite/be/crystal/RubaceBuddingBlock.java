package name.mite.be.crystal;

import name.mite.be.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Grows rubace on its faces as budding amethyst grows amethyst: on one random tick in five, the
 * bud on a random face grows a stage (small, medium, large, cluster), or a small bud starts in air.
 */
public class RubaceBuddingBlock extends Block {
    public RubaceBuddingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (random.nextInt(5) != 0) {
            return;
        }
        Direction direction = Direction.values()[random.nextInt(Direction.values().length)];
        BlockPos budPos = pos.relative(direction);
        BlockState bud = level.getBlockState(budPos);
        Block next = null;
        if (bud.isAir()) {
            next = ModBlocks.SMALL_RUBACE_BUD;
        } else if (bud.getBlock() instanceof RubaceClusterBlock && bud.getValue(AmethystClusterBlock.FACING) == direction) {
            next = bud.is(ModBlocks.SMALL_RUBACE_BUD) ? ModBlocks.MEDIUM_RUBACE_BUD
                    : bud.is(ModBlocks.MEDIUM_RUBACE_BUD) ? ModBlocks.LARGE_RUBACE_BUD
                    : bud.is(ModBlocks.LARGE_RUBACE_BUD) ? ModBlocks.RUBACE_CLUSTER : null;
        }
        if (next != null) {
            level.setBlockAndUpdate(budPos, next.defaultBlockState().setValue(AmethystClusterBlock.FACING, direction));
        }
    }
}

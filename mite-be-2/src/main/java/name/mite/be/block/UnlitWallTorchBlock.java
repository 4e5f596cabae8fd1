/*
 * A wall torch that draws no particles. When used with a plain torch, it is replaced through
 * UnlitTorchBlock.relight by the supplied lit wall torch, facing the same way.
 */
package name.mite.be.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A burnt-out wall torch; a torch relights it, facing the same way. */
public class UnlitWallTorchBlock extends WallTorchBlock {
    /**
     * Resolved only when relighting, so the lit block may be created after this one.
     */
    private final Supplier<Block> litWall;

    public UnlitWallTorchBlock(Supplier<Block> litWall, BlockBehaviour.Properties properties) {
        // The parent is given smoke as its particle, but the empty animateTick below draws
        // nothing.
        super(ParticleTypes.SMOKE, properties);
        this.litWall = litWall;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // Only the plain torch relights it; a soul torch falls through, unlike with the unlit
        // lantern.
        if (!stack.is(Items.TORCH)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // FACING is copied so the relit torch stays on the same wall.
        UnlitTorchBlock.relight(level, pos, litWall.get().defaultBlockState().setValue(FACING, state.getValue(FACING)));
        return InteractionResult.SUCCESS;
    }

    /**
     * Left empty so the unlit torch shows no flame or smoke.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }
}

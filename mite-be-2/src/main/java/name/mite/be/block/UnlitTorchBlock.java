/*
 * A standing torch block that shows no flame or smoke and turns back into the supplied lit block
 * when clicked with a torch. Other items fall through to the empty-hand use. relight changes the
 * block only on the server and plays the flint and steel sound.
 */
package name.mite.be.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A burnt-out standing torch; a torch relights it. */
public class UnlitTorchBlock extends TorchBlock {
    /**
     * A Supplier, so the lit block is looked up only at relight time and may be created after this
     * block.
     */
    private final Supplier<Block> lit;

    public UnlitTorchBlock(Supplier<Block> lit, BlockBehaviour.Properties properties) {
        // Smoke is passed as the particle, but the empty animateTick below means none is shown.
        super(ParticleTypes.SMOKE, properties);
        this.lit = lit;
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        if (!stack.is(Items.TORCH)) {
            // TRY_WITH_EMPTY_HAND lets the click go on as an empty-hand use of the block.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // The torch in hand is not used up.
        relight(level, pos, lit.get().defaultBlockState());
        return InteractionResult.SUCCESS;
    }

    static void relight(Level level, BlockPos pos, BlockState litState) {
        // On the client nothing changes and only the SUCCESS result is returned; the server sets
        // the block and plays the sound with a null player, so the user hears it too.
        if (!level.isClientSide()) {
            level.setBlock(pos, litState, Block.UPDATE_ALL);
            level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }
}

/*
 * A lantern block that stays unlit until it is used with a torch or soul torch. It is then swapped
 * for a vanilla lantern through UnlitTorchBlock.relight.
 */
package name.mite.be.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A burnt-out lantern; a torch or soul torch relights it, hanging and waterlogged as it was. */
public class UnlitLanternBlock extends LanternBlock {
    public UnlitLanternBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // Any other item returns TRY_WITH_EMPTY_HAND, so the game falls back to the empty-hand
        // interaction.
        if (!stack.is(Items.TORCH) && !stack.is(Items.SOUL_TORCH)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // Both torch kinds give the ordinary lantern, not the soul lantern. The hanging and
        // waterlogged properties are copied so the relit block keeps its mount and fluid.
        UnlitTorchBlock.relight(level, pos, Blocks.LANTERN.defaultBlockState()
                .setValue(HANGING, state.getValue(HANGING))
                .setValue(WATERLOGGED, state.getValue(WATERLOGGED)));
        return InteractionResult.SUCCESS;
    }
}

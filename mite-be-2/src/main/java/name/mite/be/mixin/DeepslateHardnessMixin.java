/*
 * Replaces block hardness after vanilla getDestroySpeed has computed it. Plain deepslate and stone
 * both report 2.0, and each of the eight listed deepslate ore variants reports 3.0. Every other
 * block state keeps the vanilla return value, since the callback only sets a value in these two
 * branches.
 */
package name.mite.be.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives deepslate and stone the same hardness (2.0), and the deepslate ores the
 * hardness of stone ores (3.0).
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class DeepslateHardnessMixin {
    private static final float STONE_HARDNESS = 2.0F;
    private static final float STONE_ORE_HARDNESS = 3.0F;

    @Inject(method = "getDestroySpeed", at = @At("RETURN"), cancellable = true)
    private void mitebe2$deepslateSameAsStone(BlockGetter level, BlockPos pos,
                                              CallbackInfoReturnable<Float> cir) {
        // The mixin is merged into BlockStateBase, so casting through Object reaches the
        // BlockState the call was made on.
        BlockState self = (BlockState) (Object) this;
        // Stone is listed too, so both blocks report exactly STONE_HARDNESS, whatever vanilla
        // computed for either.
        if (self.is(Blocks.DEEPSLATE) || self.is(Blocks.STONE)) {
            cir.setReturnValue(STONE_HARDNESS);
        } else if (self.is(Blocks.DEEPSLATE_COAL_ORE)
                || self.is(Blocks.DEEPSLATE_IRON_ORE)
                || self.is(Blocks.DEEPSLATE_COPPER_ORE)
                || self.is(Blocks.DEEPSLATE_GOLD_ORE)
                || self.is(Blocks.DEEPSLATE_DIAMOND_ORE)
                || self.is(Blocks.DEEPSLATE_EMERALD_ORE)
                || self.is(Blocks.DEEPSLATE_LAPIS_ORE)
                || self.is(Blocks.DEEPSLATE_REDSTONE_ORE)) {
            cir.setReturnValue(STONE_ORE_HARDNESS);
        }
        // All other blocks: return vanilla value unchanged.
    }
}

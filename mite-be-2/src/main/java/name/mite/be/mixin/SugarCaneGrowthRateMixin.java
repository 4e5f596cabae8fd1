package name.mite.be.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slows sugar cane growth: a random tick only proceeds with a
 * {@link #MITEBE2_SUGAR_CANE_GROWTH_CHANCE} chance and is cancelled otherwise.
 */
@Mixin(SugarCaneBlock.class)
public abstract class SugarCaneGrowthRateMixin {
	private static final float MITEBE2_SUGAR_CANE_GROWTH_CHANCE = 0.15f;

	@Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
	private void mitebe2$slowSugarCane(BlockState state, ServerLevel level, BlockPos pos,
									  RandomSource random, CallbackInfo ci) {
		if (random.nextFloat() >= MITEBE2_SUGAR_CANE_GROWTH_CHANCE) {
			ci.cancel();
		}
	}
}

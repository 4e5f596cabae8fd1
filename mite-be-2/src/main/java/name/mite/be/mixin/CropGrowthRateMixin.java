package name.mite.be.mixin;

import name.mite.be.event.CropGrowth;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Slows crop growth per the tuning in {@link CropGrowth}. Covers vanilla crops via {@link CropBlock},
 * melon and pumpkin stems via {@link StemBlock}, the pitcher crop via {@link PitcherCropBlock},
 * cocoa via {@link CocoaBlock}, and the Farmer's Delight tomato, budding bush and rice blocks.
 */
@Mixin(value = {
	CropBlock.class,           // vanilla wheat, carrots, potatoes, beetroots
	StemBlock.class,           // vanilla melon and pumpkin stems
	PitcherCropBlock.class,    // vanilla pitcher crop
	CocoaBlock.class           // vanilla cocoa (not a CropBlock subclass)
}, targets = {
	"vectorwing.farmersdelight.common.block.TomatoBlock",
	"vectorwing.farmersdelight.common.block.BuddingBushBlock",
	"vectorwing.farmersdelight.common.block.RiceBlock"
})
public abstract class CropGrowthRateMixin {
	@Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
	// Cancels the original tick if CropGrowth's helper decides this tick should not grow.
	private void mitebe2$slowCropGrowth(BlockState state, ServerLevel level, BlockPos pos,
										RandomSource random, CallbackInfo ci) {
		if (!CropGrowth.allowGrowthTick(level, pos, random)) {
			ci.cancel();
		}
	}
}

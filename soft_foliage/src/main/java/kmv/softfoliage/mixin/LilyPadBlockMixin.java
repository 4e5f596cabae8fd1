/*
 * Cancels the lily pad's entityInside handling from its start when a player-steered boat touches
 * the pad and the transportation policy says such boats preserve lily pads. Other entities, and
 * boats without a player in control, keep the vanilla handling, which breaks the pad under a boat.
 */
package kmv.softfoliage.mixin;

import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LilyPadBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LilyPadBlock.class)
public class LilyPadBlockMixin {

    @Inject(method = "entityInside", at = @At("HEAD"), cancellable = true)
    private void softFoliage$preserveLilyPad(BlockState state, Level level, BlockPos pos, Entity entity, CallbackInfo ci) {
        if (entity instanceof AbstractBoat
                && entity.getControllingPassenger() instanceof Player
                && SoftFoliagePolicyManager.current().transportation().playerBoatsPreserveLilyPads()) {
            ci.cancel();
        }
    }
}

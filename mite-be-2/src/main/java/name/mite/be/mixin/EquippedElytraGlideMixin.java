/*
 * Makes the equipped elytra slot count as a glider for players. The canGlide hook adds slot-based
 * gliding, and the fall-flying update wears the slot elytra when no vanilla glider is worn.
 */
package name.mite.be.mixin;

import name.mite.be.elytra.EquippedElytra;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** An elytra in the equipped elytra slot lets the player glide, and wears while it is the only glider. */
@Mixin(LivingEntity.class)
public abstract class EquippedElytraGlideMixin {
    private static final int WEAR_INTERVAL_TICKS = 20;

    @Shadow
    protected abstract boolean canGlide();

    @Inject(method = "canGlide", at = @At("RETURN"), cancellable = true)
    private void mitebe2$glideWithSlot(CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Only a false vanilla result is overridden, and only for players who are airborne and not
        // riding.
        if (!cir.getReturnValueZ() && self instanceof Player player && !self.onGround() && !self.isPassenger()
                && EquippedElytra.canGlideWithSlot(player)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "updateFallFlying", at = @At("HEAD"), cancellable = true)
    private void mitebe2$wearSlotElytra(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Calling canGlide goes through the injected version, so slot-only gliding counts here.
        // Cancelling skips the vanilla fall-flying update for that case.
        if (self instanceof ServerPlayer player && canGlide() && !EquippedElytra.hasVanillaGlider(player)) {
            // Damage lands when the tick count plus one is a multiple of 20; for example, 19
            // fall-flying ticks give 20, which costs one durability.
            if ((self.getFallFlyingTicks() + 1) % WEAR_INTERVAL_TICKS == 0) {
                EquippedElytra.damage(player, 1);
            }
            ci.cancel();
        }
    }
}

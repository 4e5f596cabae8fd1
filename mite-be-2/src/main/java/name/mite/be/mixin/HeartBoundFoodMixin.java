package name.mite.be.mixin;

import name.mite.be.event.HeartBoundNeeds;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Heart-bound food: eating is blocked once the food level reaches the cap from
 * HeartBoundNeeds, and sprinting never requires food.
 */
@Mixin(Player.class)
public abstract class HeartBoundFoodMixin {
    /**
     * The descriptor selects the boolean overload. When not blocked here, vanilla still decides
     * and may refuse.
     */
    @Inject(method = "canEat(Z)Z", at = @At("HEAD"), cancellable = true)
    private void mitebe2$capEating(boolean ignoreHunger, CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player) (Object) this;
        // Invulnerable players and ignoreHunger calls keep vanilla behaviour; otherwise eating
        // at or past the cap is blocked.
        if (!ignoreHunger && !self.getAbilities().invulnerable
                && self.getFoodData().getFoodLevel() >= HeartBoundNeeds.capPoints(self)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Always true, so vanilla's food check never runs and sprinting works at food level 0.
     */
    @Inject(method = "hasEnoughFoodToDoExhaustiveManoeuvres()Z", at = @At("HEAD"), cancellable = true)
    private void mitebe2$alwaysSprint(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(true);
    }
}

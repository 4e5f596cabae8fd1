/*
 * Adds a hook at the start of a bat's server AI step that hands control to
 * BatUnderworldAggression.
 */
package name.mite.be.mixin;

import name.mite.be.event.BatUnderworldAggression;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ambient.Bat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Deep Underworld bats with a player target fly at it instead of fluttering about.
 */
@Mixin(Bat.class)
public abstract class BatUnderworldHuntMixin {
	@Inject(method = "customServerAiStep", at = @At("HEAD"), cancellable = true)
	private void mitebe2$huntTarget(ServerLevel level, CallbackInfo ci) {
		// When huntTarget reports it moved the bat, the vanilla AI step is cancelled for this
		// tick; otherwise vanilla fluttering runs.
		if (BatUnderworldAggression.huntTarget((Bat) (Object) this, level)) {
			ci.cancel();
		}
	}
}

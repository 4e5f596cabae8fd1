package name.mite.be.mixin;

import name.mite.be.event.SleepDebt;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Notifies {@link SleepDebt} when the server skips the night, hooking
 * {@link ServerLevel#wakeUpAllPlayers} before players are woken.
 */
@Mixin(ServerLevel.class)
public abstract class NightSkipSleepDebtMixin {
	@Inject(method = "wakeUpAllPlayers", at = @At("HEAD"))
	private void mitebe2$nightSkipped(CallbackInfo ci) {
		SleepDebt.onNightSkipped(((ServerLevel) (Object) this).getServer());
	}
}

package name.mite.be.client.mixin;

import name.mite.be.event.CommandsDisabled;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps the {@code F3} debug overlay from rendering unless
 * {@link CommandsDisabled#isDevMode() dev mode} is on, by cancelling
 * {@link DebugScreenOverlay#extractRenderState} at its head.
 */
@Mixin(DebugScreenOverlay.class)
public abstract class F3DebugScreenRenderDisableMixin {
    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void mitebe2$hideDebugScreenOutsideDevMode(GuiGraphicsExtractor graphics, CallbackInfo ci) {
        // In dev mode the overlay renders as usual.
        if (CommandsDisabled.isDevMode()) {
            return;
        }
        // Cancelling at HEAD skips the entire overlay for this frame.
        ci.cancel();
    }
}

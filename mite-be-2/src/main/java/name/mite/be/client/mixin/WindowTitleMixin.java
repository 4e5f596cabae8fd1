/*
 * Replaces the game window's title with a fixed string, answering the title method before its body
 * runs.
 */
package name.mite.be.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the native window's title bar text.
 */
@Mixin(Minecraft.class)
public abstract class WindowTitleMixin {
    private static final String CUSTOM_TITLE = "(26.2) MiTE: Break Everything Modern v1.6.1";

    /**
     * Injecting at HEAD with cancellable set lets setReturnValue end the call at once, so the
     * game's own title text is never built.
     */
    @Inject(method = "createTitle", at = @At("HEAD"), cancellable = true)
    private void mitebe2$overrideWindowTitle(final CallbackInfoReturnable<String> cir) {
        cir.setReturnValue(CUSTOM_TITLE);
    }
}

package name.mite.be.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public abstract class WindowTitleMixin {
    private static final String CUSTOM_TITLE = "MiTE: Break Everything Modern v1.2.2";

    @Inject(method = "createTitle", at = @At("HEAD"), cancellable = true)
    private void mitebe2$overrideWindowTitle(CallbackInfoReturnable<String> cir) {
        cir.setReturnValue(CUSTOM_TITLE);
    }
}

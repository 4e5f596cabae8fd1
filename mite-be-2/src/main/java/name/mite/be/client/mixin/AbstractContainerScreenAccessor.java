package name.mite.be.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the screen origin ({@code leftPos}/{@code topPos}) of an {@link
 * AbstractContainerScreen}.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    /**
     * Mixin generates these getters for the private fields; the prefix avoids clashes with other
     * mixins.
     */
    @Accessor("leftPos")
    int mitebe2$getLeftPos();

    @Accessor("topPos")
    int mitebe2$getTopPos();
}

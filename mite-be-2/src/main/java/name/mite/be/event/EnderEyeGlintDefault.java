package name.mite.be.event;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;

/** The charged Eye of Ender glints, unlike the Dim Ender Eye. */
public final class EnderEyeGlintDefault {
    private EnderEyeGlintDefault() {
    }

    public static void initialize() {
        DefaultItemComponentEvents.MODIFY.register(context ->
                context.modify(Items.ENDER_EYE, builder -> builder.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));
    }
}

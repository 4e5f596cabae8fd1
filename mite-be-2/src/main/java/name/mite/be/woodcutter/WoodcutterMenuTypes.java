/*
 * Registers the woodcutter menu type under the mod's id when the class is first loaded. Because
 * initialize has an empty body, calling it only forces that load and with it the registration.
 */
package name.mite.be.woodcutter;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class WoodcutterMenuTypes {
    public static final MenuType<WoodcutterMenu> WOODCUTTER = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("woodcutter"),
            new MenuType<>(WoodcutterMenu::new, FeatureFlags.VANILLA_SET));

    private WoodcutterMenuTypes() {
    }

    public static void initialize() {
    }
}

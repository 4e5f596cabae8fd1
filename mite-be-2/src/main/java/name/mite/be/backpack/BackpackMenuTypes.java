/*
 * Holds the ancient metal backpack's registered menu type, built from AncientMetalBackpackMenu's
 * two-argument constructor.
 */
package name.mite.be.backpack;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class BackpackMenuTypes {
    public static final MenuType<AncientMetalBackpackMenu> ANCIENT_METAL_BACKPACK = Registry.register(
            BuiltInRegistries.MENU, MiteBe2.id("ancient_metal_backpack"),
            new MenuType<>(AncientMetalBackpackMenu::new, FeatureFlags.VANILLA_SET));

    private BackpackMenuTypes() {
    }

    /**
     * Has no body; calling it still loads the class, and loading runs the registration above.
     */
    public static void initialize() {
    }
}

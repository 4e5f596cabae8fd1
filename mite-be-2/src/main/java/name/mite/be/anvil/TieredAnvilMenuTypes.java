package name.mite.be.anvil;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class TieredAnvilMenuTypes {
    public static final MenuType<TieredAnvilMenu> TIERED_ANVIL = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("tiered_anvil"),
            new MenuType<>(TieredAnvilMenu::new, FeatureFlags.VANILLA_SET));

    private TieredAnvilMenuTypes() {
    }

    public static void initialize() {
    }
}

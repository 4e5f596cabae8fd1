/*
 * Registers three menu types, for the stone, obsidian and nether furnaces, under the mod's ids.
 * Each one's factory builds a client-side TieredFurnaceMenu carrying its own type.
 */
package name.mite.be.furnace;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class TieredFurnaceMenuTypes {
    /**
     * The lambda reads STONE_FURNACE only when a menu is created, and by then the field has been
     * assigned, so the self-reference resolves.
     */
    public static final MenuType<TieredFurnaceMenu> STONE_FURNACE = register("stone_furnace",
            (id, inventory) -> new TieredFurnaceMenu(TieredFurnaceMenuTypes.STONE_FURNACE, id, inventory));
    public static final MenuType<TieredFurnaceMenu> OBSIDIAN_FURNACE = register("obsidian_furnace",
            (id, inventory) -> new TieredFurnaceMenu(TieredFurnaceMenuTypes.OBSIDIAN_FURNACE, id, inventory));
    public static final MenuType<TieredFurnaceMenu> NETHER_FURNACE = register("nether_furnace",
            (id, inventory) -> new TieredFurnaceMenu(TieredFurnaceMenuTypes.NETHER_FURNACE, id, inventory));

    private TieredFurnaceMenuTypes() {
    }

    private static MenuType<TieredFurnaceMenu> register(String name, MenuType.MenuSupplier<TieredFurnaceMenu> factory) {
        return Registry.register(BuiltInRegistries.MENU, MiteBe2.id(name), new MenuType<>(factory, FeatureFlags.VANILLA_SET));
    }

    /**
     * The body is empty; calling it loads the class, and that runs the static registrations.
     */
    public static void initialize() {
    }
}

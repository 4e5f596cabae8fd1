/*
 * Registers one creative-mode tab under KEY with a literal title and a Hardstone Ingot icon.
 * initialize must run during mod setup for the tab to exist; nothing in this code adds entries to
 * the tab.
 */
package name.mite.be.item;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public final class ModCreativeTab {
    /**
     * The key lives in the mod's namespace with the path "items", so other code can refer to the
     * tab without holding it.
     */
    public static final ResourceKey<CreativeModeTab> KEY = ResourceKey.create(Registries.CREATIVE_MODE_TAB, MiteBe2.id("items"));

    private ModCreativeTab() {
    }

    public static void initialize() {
        // The icon is looked up lazily: the items register after the tab.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, KEY, FabricCreativeModeTab.builder()
                .title(Component.literal("MiTE: Break Everything Modern"))
                .icon(() -> new ItemStack(ModItems.HARDSTONE_INGOT))
                .build());
    }
}

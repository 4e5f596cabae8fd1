/*
 * Registers the moon infuser menu type at class load. Its factory builds the client-side
 * MoonInfuserMenu from a container id and an inventory.
 */
package name.mite.be.mooninfuser;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class MoonInfuserMenuTypes {
	public static final MenuType<MoonInfuserMenu> MOON_INFUSER = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("moon_infuser"),
			new MenuType<>(MoonInfuserMenu::new, FeatureFlags.VANILLA_SET));

	private MoonInfuserMenuTypes() {
	}

	/**
	 * The body is empty; calling it loads the class, which runs the static registration above.
	 */
	public static void initialize() {
	}
}

package name.mite.be.event;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Alex's Mobs hands out its animal dictionary; on join (once every join handler has run) every
 * copy in the player's inventory is removed.
 */
public final class DisableAnimalDictionaryOnJoin {
	private static final Identifier ANIMAL_DICTIONARY = Identifier.fromNamespaceAndPath("alexsmobs", "animal_dictionary");

	private DisableAnimalDictionaryOnJoin() {
	}

	public static void initialize() {
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			ServerPlayer player = handler.player;
			server.execute(() -> removeDictionaries(player));
		});
	}

	private static void removeDictionaries(ServerPlayer player) {
		Inventory inventory = player.getInventory();
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (ANIMAL_DICTIONARY.equals(BuiltInRegistries.ITEM.getKey(inventory.getItem(slot).getItem()))) {
				inventory.setItem(slot, ItemStack.EMPTY);
			}
		}
	}
}

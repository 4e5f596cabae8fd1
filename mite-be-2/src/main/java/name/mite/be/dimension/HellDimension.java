/*
 * Holds Hell's level key. On initialize it sets up HellFortress and listens for players changing
 * world, passing each player who arrives in Hell, and their block position, to
 * HellFortress.recordEntry.
 */
package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Hell: its level key; the first arrival pins the entry-point fortress. */
public final class HellDimension {
	public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION, MiteBe2.id("hell"));

	private HellDimension() {}

	public static void initialize() {
		HellFortress.initialize();
		ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
			// Fires only when the destination is Hell; arrivals anywhere else are ignored.
			if (isHell(destination)) HellFortress.recordEntry(destination.getServer(), player.blockPosition());
		});
	}

	public static boolean isHell(Level level) {
		// Reference comparison works because ResourceKey.create interns keys, so equal keys are
		// the same object.
		return level.dimension() == LEVEL;
	}
}

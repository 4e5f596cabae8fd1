// Stand-in for Fabric API net.fabricmc.fabric.api.registry.FuelValueEvents: mods add fuels while the game builds its fuel values.
package net.fabricmc.fabric.api.registry;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.level.block.entity.FuelValues;

public final class FuelValueEvents {
    public static final Event<BuildCallback> BUILD = EventFactory.createArrayBacked(BuildCallback.class, listeners -> (builder, context) -> {
        for (BuildCallback listener : listeners) listener.build(builder, context);
    });

    private FuelValueEvents() {
    }

    public interface Context {
        // Ticks one item smelts in a furnace.
        int baseSmeltTime();
    }

    @FunctionalInterface
    public interface BuildCallback {
        void build(FuelValues.Builder builder, Context context);
    }
}

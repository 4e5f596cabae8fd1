// Stand-in for Fabric API net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder: mods add brewing mixes while the server builds its brewing.
package net.fabricmc.fabric.api.registry;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;

public interface FabricPotionBrewingBuilder {
    Event<BuildCallback> BUILD = EventFactory.createArrayBacked(BuildCallback.class, listeners -> builder -> {
        for (BuildCallback listener : listeners) listener.build(builder);
    });

    void addMix(Holder<Potion> input, Item ingredient, Holder<Potion> output);

    @FunctionalInterface
    interface BuildCallback {
        void build(FabricPotionBrewingBuilder builder);
    }
}

// Stand-in for Fabric API net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents: lets mods change items' default components once, after the mods start.
package net.fabricmc.fabric.api.item.v1;

import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;

public final class DefaultItemComponentEvents {
    public static final Event<ModifyCallback> MODIFY = EventFactory.createArrayBacked(ModifyCallback.class, listeners -> context -> {
        for (ModifyCallback listener : listeners) listener.modify(context);
    });

    private DefaultItemComponentEvents() {
    }

    // Run by the loader after the main entrypoints: each listener edits the items' defaults in place.
    public static void modifyDefaults() {
        MODIFY.invoker().modify((item, builder) -> builder.accept(new DataComponentMap.Builder(item.components())));
    }

    @FunctionalInterface
    public interface ModifyCallback {
        void modify(ModifyContext context);
    }

    @FunctionalInterface
    public interface ModifyContext {
        void modify(Item item, Consumer<DataComponentMap.Builder> builderConsumer);
    }
}

// Stand-in for Fabric API's net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback: fired by the server before it loads data into its worldgen registries.
package net.fabricmc.fabric.api.event.registry;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

@FunctionalInterface
public interface DynamicRegistrySetupCallback {
    Event<DynamicRegistrySetupCallback> EVENT = EventFactory.createArrayBacked(DynamicRegistrySetupCallback.class,
        callbacks -> registryView -> {
            for (DynamicRegistrySetupCallback callback : callbacks) {
                callback.onRegistrySetup(registryView);
            }
        });

    void onRegistrySetup(DynamicRegistryView registryView);
}

// Stand-in for Fabric API's net.fabricmc.fabric.api.event.registry.DynamicRegistryView: the server's worldgen registries while they are still mutable.
package net.fabricmc.fabric.api.event.registry;

import java.util.Optional;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface DynamicRegistryView {
    <T> Optional<Registry<T>> getOptional(ResourceKey<? extends Registry<? extends T>> registryRef);
}

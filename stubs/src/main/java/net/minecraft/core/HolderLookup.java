// Stand-in for Minecraft 26.1 net.minecraft.core.HolderLookup: only the Provider, which looks registries up by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import java.util.Optional;

public interface HolderLookup {
    interface Provider {
        <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.core.Holder: a registry value, and a reference that also knows its key.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    default Optional<ResourceKey<T>> unwrapKey() {
        return Optional.empty();
    }

    // A direct holder has no key, so it is in no tag.
    default boolean is(TagKey<T> tag) {
        return false;
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tag.contains(key.identifier());
        }
    }
}

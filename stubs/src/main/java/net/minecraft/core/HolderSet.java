// Stand-in for Minecraft 26.1 net.minecraft.core.HolderSet: a fixed set of registry values.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> {
    List<Holder<T>> holders();

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        List<Holder<T>> list = List.of(holders);
        return () -> list;
    }

    default Stream<Holder<T>> stream() {
        return holders().stream();
    }

    // By value: a direct holder and a registry reference of the same value match.
    default boolean contains(Holder<T> holder) {
        return stream().anyMatch(h -> h.value() == holder.value());
    }
}

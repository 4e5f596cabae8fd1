// Stand-in for Minecraft 26.1 net.minecraft.core.MappedRegistry: a registry kept in two maps.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final Map<Identifier, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * A repeated id here overwrites the earlier entry silently, unlike Minecraft's MappedRegistry,
     * which throws on a duplicate key or once the registry is frozen.
     */
    void register(Identifier id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        holders.put(id, new Holder.Reference<>(ResourceKey.create(key, id), value));
    }

    public Holder.Reference<T> register(ResourceKey<T> key, T value, RegistrationInfo info) {
        register(key.identifier(), value);
        return holders.get(key.identifier());
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(holders.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return get(key.identifier());
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return holders.values().stream();
    }


    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Identifier getKey(T value) {
        return ids.get(value);
    }

    @Override
    public T getValue(Identifier id) {
        return byId.get(id);
    }
}

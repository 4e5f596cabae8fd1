// Stand-in for Minecraft 26.1 net.minecraft.tags.TagKey: a named tag of a registry; its members are the vanilla ids the stand-in declares plus the tag files on the class path (data/<ns>/tags/<registry>/<path>.json, with #nesting).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Unlike the real TagKey, which is only a key, this one resolves its own members from ids held in
 * code and tag files on the class path, and it caches them for each key.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> BUILT_IN = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<Identifier>> MEMBERS = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<Identifier>> NESTED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    // Vanilla (or Fabric convention) contents held in code; plain ids are minecraft's, "#id" takes in another tag.
    public static <T> TagKey<T> builtIn(TagKey<T> tag, String... ids) {
        Set<Identifier> set = BUILT_IN.computeIfAbsent(tag, t -> ConcurrentHashMap.newKeySet());
        for (String id : ids) (id.startsWith("#") ? NESTED.computeIfAbsent(tag, t -> ConcurrentHashMap.newKeySet()) : set).add(Identifier.parse(id.replace("#", "")));
        MEMBERS.remove(tag);
        return tag;
    }

    public boolean contains(Identifier id) {
        return members().contains(id);
    }

    public Set<Identifier> members() {
        Set<Identifier> cached = MEMBERS.get(this);
        if (cached != null) return cached;
        Set<Identifier> members = new HashSet<>(BUILT_IN.getOrDefault(this, Set.of()));
        for (Identifier nested : NESTED.getOrDefault(this, Set.of())) members.addAll(create(registry, nested).members());
        String name = "data/" + location.getNamespace() + "/tags/" + registry.identifier().getPath() + "/" + location.getPath() + ".json";
        try {
            Enumeration<URL> files = TagKey.class.getClassLoader().getResources(name);
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // The replace flag of a tag file is ignored and every file only adds entries,
                    // whereas a real replace of true drops the entries from earlier packs.
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                        if (id.startsWith("#")) members.addAll(create(registry, Identifier.parse(id.substring(1))).members());
                        else members.add(Identifier.parse(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MEMBERS.put(this, members);
        return members;
    }
}

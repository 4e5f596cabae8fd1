// Stand-in for Fabric Loader's net.fabricmc.loader.impl.FabricLoaderImpl: the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads every fabric.mod.json its class loader can see once, when INSTANCE is created, in the
 * order the loader lists them; an unreadable file makes that creation fail. isModLoaded answers
 * from the ids found plus four fixed ones. invokeEntrypoints and mixinConfigs accept a single
 * string, a single object or an array of either.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Set<String> ids = new HashSet<>(List.of("minecraft", "java", "fabricloader", "fabric-api"));

    private FabricLoaderImpl() {
        try {
            Enumeration<URL> urls = loader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    mods.add(mod);
                    if (mod.has("id")) ids.add(mod.get("id").getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ClassLoader loader() {
        return FabricLoaderImpl.class.getClassLoader();
    }

    @Override
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("config.dir", "config"));
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        return ids.contains(id);
    }

    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> action) {
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (String name : names(entrypoints.get(key), "value")) {
                T entry;
                try {
                    entry = type.cast(Class.forName(name, true, loader()).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create entrypoint " + name, e);
                }
                action.accept(entry);
            }
        }
    }

    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) configs.addAll(names(mod.get("mixins"), "config"));
        }
        return configs;
    }

    private static List<String> names(JsonElement list, String field) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : list.isJsonArray() ? list.getAsJsonArray() : List.of(list)) {
            names.add(e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString());
        }
        return names;
    }
}

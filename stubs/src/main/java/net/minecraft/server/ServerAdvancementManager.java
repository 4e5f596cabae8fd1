// Stand-in for Minecraft 26.1 net.minecraft.server.ServerAdvancementManager: advancements read by id from data/<ns>/advancement/<path>.json on the class path (criteria names only).
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public class ServerAdvancementManager {
    private final Map<Identifier, Optional<AdvancementHolder>> loaded = new HashMap<>();

    public @Nullable AdvancementHolder get(Identifier id) {
        // Advancements load lazily from the class path with only their criteria trigger names, and
        // a missing id is cached as absent; the game reads all advancements from the selected
        // packs when data loads.
        return loaded.computeIfAbsent(id, ServerAdvancementManager::load).orElse(null);
    }

    private static Optional<AdvancementHolder> load(Identifier id) {
        String path = "data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
            JsonObject all = json.getAsJsonObject("criteria");
            if (all != null) {
                for (String name : all.keySet()) criteria.put(name, new Criterion<>(all.getAsJsonObject(name).get("trigger").getAsString()));
            }
            return Optional.of(new AdvancementHolder(id, new Advancement(criteria)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

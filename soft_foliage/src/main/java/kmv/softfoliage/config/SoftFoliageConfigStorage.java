/*
 * Reads and writes a soft-foliage policy as pretty-printed JSON at one path, tagged with a schema
 * version. load falls back to defaults on a missing, unreadable, wrong-version or invalid file,
 * and writes the defaults when no file exists. It rewrites a file that lacks the version key in
 * the current sectioned layout. save writes a sibling .tmp file and then moves it over the target.
 */
package kmv.softfoliage.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kmv.softfoliage.policy.SoftFoliagePolicy;

public final class SoftFoliageConfigStorage {
    private static final String SCHEMA_KEY = "schemaVersion";
    private static final int SCHEMA_VERSION = 1;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;

    public SoftFoliageConfigStorage(final Path path) {
        this.path = path;
    }

    public LoadResult load() {
        final SoftFoliagePolicy defaults = SoftFoliagePolicy.defaults();
        if (!Files.exists(this.path)) {
            return new LoadResult(defaults, false, this.save(defaults));
        }

        try {
            final JsonObject root = JsonParser.parseString(Files.readString(this.path)).getAsJsonObject();
            // A file without schemaVersion is the flat layout: its keys sit at the top level
            // rather than inside sections.
            final boolean legacy = !root.has(SCHEMA_KEY);
            // Any other version gives defaults, leaves the file untouched and reports persisted as
            // false.
            if (!legacy && root.get(SCHEMA_KEY).getAsInt() != SCHEMA_VERSION) {
                return new LoadResult(defaults, false, false);
            }

            // Missing values keep their defaults; a bad value or an invalid policy drops the whole file.
            final JsonObject tree = GSON.toJsonTree(defaults).getAsJsonObject();
            for (final Map.Entry<String, JsonElement> section : tree.entrySet()) {
                final JsonObject values = section.getValue().getAsJsonObject();
                // In a versioned file, a missing section reads as empty, so all of its keys keep
                // their defaults.
                final JsonObject source = legacy ? root : root.has(section.getKey())
                    ? root.get(section.getKey()).getAsJsonObject()
                    : new JsonObject();
                for (final String key : values.keySet()) {
                    // The flat "slowdown" was the movement slowdown; berry-bush slowdown keeps its default.
                    if (legacy && section.getKey().equals("berryBushes") && key.equals("slowdown")) {
                        continue;
                    }
                    if (source.has(key)) {
                        values.add(key, source.get(key));
                    }
                }
            }

            final SoftFoliagePolicy policy = GSON.fromJson(tree, SoftFoliagePolicy.class);
            if (policy == null || !policy.isValid()) {
                return new LoadResult(defaults, false, false);
            }
            // An unversioned file is saved again in the current layout; persisted then reports
            // whether that save succeeded.
            if (legacy) {
                return new LoadResult(policy, true, this.save(policy));
            }
            return new LoadResult(policy, false, true);
        } catch (IOException | RuntimeException exception) {
            return new LoadResult(defaults, false, false);
        }
    }

    public boolean save(final SoftFoliagePolicy policy) {
        final JsonObject root = new JsonObject();
        root.addProperty(SCHEMA_KEY, SCHEMA_VERSION);
        GSON.toJsonTree(policy).getAsJsonObject().entrySet().forEach(entry -> root.add(entry.getKey(), entry.getValue()));

        // For example, config.json is first written as config.json.tmp beside it. The move
        // replaces the target only after the whole text has been written.
        final Path temporary = this.path.resolveSibling(this.path.getFileName() + ".tmp");
        try {
            // toAbsolutePath gives a parent even for a bare file name, where getParent alone would
            // be null.
            Files.createDirectories(this.path.toAbsolutePath().getParent());
            Files.writeString(temporary, GSON.toJson(root));
            Files.move(temporary, this.path, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException exception) {
            return false;
        }
    }

    public record LoadResult(SoftFoliagePolicy policy, boolean migratedLegacy, boolean persisted) {
    }
}

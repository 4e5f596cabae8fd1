// Stand-in for Minecraft 26.1 net.minecraft.resources.RegistryDataLoader: builds the server's worldgen registries from the vanilla dimensions and the data files on the class path.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback;
import net.fabricmc.fabric.api.event.registry.DynamicRegistryView;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class RegistryDataLoader {
    private static final Pattern DATA_FILE = Pattern.compile("data/([^/]+)/(worldgen/biome|dimension_type|dimension)/(.+)\\.json");

    private RegistryDataLoader() {
    }

    // Empty registries go to DynamicRegistrySetupCallback first; then the vanilla dimensions (no layers) and the files:
    // worldgen/biome (no field read), dimension_type (min_y, height), dimension (type; generator.settings biome and layers).
    public static RegistryAccess load() {
        RegistryAccess access = new RegistryAccess();
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        MappedRegistry<DimensionType> types = new MappedRegistry<>(Registries.DIMENSION_TYPE);
        MappedRegistry<LevelStem> stems = new MappedRegistry<>(Registries.LEVEL_STEM);
        access.add(biomes);
        access.add(types);
        access.add(stems);
        access.add(new MappedRegistry<ConfiguredFeature<?, ?>>(Registries.CONFIGURED_FEATURE));
        access.add(new MappedRegistry<PlacedFeature>(Registries.PLACED_FEATURE));
        DynamicRegistrySetupCallback.EVENT.invoker().onRegistrySetup(new DynamicRegistryView() {
            @Override
            public <T> Optional<Registry<T>> getOptional(ResourceKey<? extends Registry<? extends T>> key) {
                return access.lookup(key);
            }
        });
        vanilla(biomes, types, stems, "overworld", "plains", -64, 384);
        vanilla(biomes, types, stems, "the_nether", "nether_wastes", 0, 256);
        vanilla(biomes, types, stems, "the_end", "the_end", 0, 256);
        Map<String, Map<Identifier, JsonObject>> files = dataFiles();
        files.getOrDefault("worldgen/biome", Map.of()).forEach((id, json) -> register(biomes, id, new Biome()));
        files.getOrDefault("dimension_type", Map.of()).forEach((id, json) ->
            register(types, id, new DimensionType(json.get("min_y").getAsInt(), json.get("height").getAsInt())));
        files.getOrDefault("dimension", Map.of()).forEach((id, json) -> {
            JsonObject settings = json.getAsJsonObject("generator").getAsJsonObject("settings");
            List<BlockState> layers = new ArrayList<>();
            if (settings.has("layers")) {
                for (JsonElement layer : settings.getAsJsonArray("layers")) {
                    JsonObject l = layer.getAsJsonObject();
                    BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(l.get("block").getAsString())).defaultBlockState();
                    for (int i = 0; i < l.get("height").getAsInt(); i++) layers.add(state);
                }
            }
            Holder<Biome> biome = lookup(biomes, Identifier.parse(settings.get("biome").getAsString()));
            register(stems, id, new LevelStem(lookup(types, Identifier.parse(json.get("type").getAsString())), new ChunkGenerator(biome, layers)));
        });
        return access;
    }

    private static void vanilla(MappedRegistry<Biome> biomes, MappedRegistry<DimensionType> types, MappedRegistry<LevelStem> stems,
                                String dimension, String biome, int minY, int height) {
        Identifier id = Identifier.withDefaultNamespace(dimension);
        Holder<Biome> biomeHolder = register(biomes, Identifier.withDefaultNamespace(biome), new Biome());
        register(stems, id, new LevelStem(register(types, id, new DimensionType(minY, height)), new ChunkGenerator(biomeHolder, List.of())));
    }

    private static <T> Holder<T> register(MappedRegistry<T> registry, Identifier id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value, RegistrationInfo.BUILT_IN);
    }

    private static <T> Holder<T> lookup(MappedRegistry<T> registry, Identifier id) {
        return registry.get(id).orElseThrow(() -> new IllegalStateException("Unknown " + registry.key().identifier().getPath() + " " + id));
    }

    // kind -> id -> JSON, for every data/<namespace>/<kind>/<path>.json on the class path.
    private static Map<String, Map<Identifier, JsonObject>> dataFiles() {
        Map<String, Map<Identifier, JsonObject>> files = new LinkedHashMap<>();
        ClassLoader loader = RegistryDataLoader.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                for (String name : MinecraftServer.resourceNames(roots.nextElement())) {
                    Matcher m = DATA_FILE.matcher(name);
                    if (!m.matches()) continue;
                    try (Reader reader = new InputStreamReader(loader.getResourceAsStream(name), StandardCharsets.UTF_8)) {
                        files.computeIfAbsent(m.group(2), k -> new LinkedHashMap<>())
                            .put(Identifier.fromNamespaceAndPath(m.group(1), m.group(3)), JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }
}

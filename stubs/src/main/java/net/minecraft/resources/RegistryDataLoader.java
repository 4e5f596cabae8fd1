// Stand-in for Minecraft 26.1 net.minecraft.resources.RegistryDataLoader: builds the server's worldgen registries (the vanilla dimensions with a few of their biomes and the overworld's monsters, fortress and azalea tree, and the data files on the class path).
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
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import com.google.gson.JsonArray;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.data.worldgen.features.TreeFeatures;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.structures.NetherFortressStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockStateMatchTest;

public final class RegistryDataLoader {
    private static final Pattern DATA_FILE = Pattern.compile("data/([^/]+)/(worldgen/biome|dimension_type|dimension|damage_type|worldgen/configured_feature|worldgen/placed_feature)/(.+)\\.json");

    private RegistryDataLoader() {
    }

    // Empty registries go to DynamicRegistrySetupCallback first; then the vanilla dimensions (no layers) and the files:
    // worldgen/biome (features), dimension_type (min_y, height), dimension (type; generator.settings biome and layers), configured and placed features.
    public static RegistryAccess load() {
        RegistryAccess access = new RegistryAccess();
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        MappedRegistry<DimensionType> types = new MappedRegistry<>(Registries.DIMENSION_TYPE);
        MappedRegistry<LevelStem> stems = new MappedRegistry<>(Registries.LEVEL_STEM);
        access.add(biomes);
        access.add(types);
        access.add(stems);
        MappedRegistry<ConfiguredFeature<?, ?>> configured = new MappedRegistry<>(Registries.CONFIGURED_FEATURE);
        MappedRegistry<PlacedFeature> placed = new MappedRegistry<>(Registries.PLACED_FEATURE);
        MappedRegistry<Structure> structures = new MappedRegistry<>(Registries.STRUCTURE);
        access.add(configured);
        access.add(placed);
        access.add(structures);
        MappedRegistry<DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE);
        access.add(damageTypes);
        DynamicRegistrySetupCallback.EVENT.invoker().onRegistrySetup(new DynamicRegistryView() {
            @Override
            public <T> Optional<Registry<T>> getOptional(ResourceKey<? extends Registry<? extends T>> key) {
                return access.lookup(key);
            }
        });
        vanilla(biomes, types, stems, "overworld", "plains", -64, 384, "sunflower_plains", "forest", "snowy_plains", "swamp");
        vanilla(biomes, types, stems, "the_nether", "nether_wastes", 0, 256, "basalt_deltas", "soul_sand_valley", "crimson_forest", "warped_forest");
        vanilla(biomes, types, stems, "the_end", "the_end", 0, 256);
        register(structures, Identifier.withDefaultNamespace("fortress"), new NetherFortressStructure());
        register(configured, TreeFeatures.AZALEA_TREE.identifier(), new ConfiguredFeature<>(Feature.TREE,
            new TreeConfiguration(Blocks.OAK_LOG.defaultBlockState(), Blocks.AZALEA_LEAVES.defaultBlockState(), 4)));
        Map<String, Map<Identifier, JsonObject>> files = dataFiles();
        // Only message_id is read, while Minecraft's damage type also decodes exhaustion, scaling
        // and the other fields.
        files.getOrDefault("damage_type", Map.of()).forEach((id, json) -> register(damageTypes, id, new DamageType(json.get("message_id").getAsString())));
        // A file's biome is always a new empty Biome, and its climate, effects and spawners are
        // ignored, while Minecraft decodes all of them from the JSON.
        files.getOrDefault("worldgen/biome", Map.of()).forEach((id, json) -> register(biomes, id, new Biome()));
        files.getOrDefault("dimension_type", Map.of()).forEach((id, json) ->
            register(types, id, new DimensionType(json.get("min_y").getAsInt(), json.get("height").getAsInt())));
        files.getOrDefault("worldgen/configured_feature", Map.of()).forEach((id, json) -> register(configured, id, configuredFeature(json)));
        files.getOrDefault("worldgen/placed_feature", Map.of()).forEach((id, json) -> register(placed, id, placedFeature(json, configured)));
        // A biome's features: a list of placed feature ids per decoration step, in step order.
        files.getOrDefault("worldgen/biome", Map.of()).forEach((id, json) -> {
            JsonArray steps = json.has("features") ? json.getAsJsonArray("features") : new JsonArray();
            for (int i = 0; i < steps.size(); i++) {
                for (JsonElement feature : steps.get(i).getAsJsonArray()) {
                    lookup(biomes, id).value().addFeature(GenerationStep.Decoration.values()[i], lookup(placed, Identifier.parse(feature.getAsString())));
                }
            }
        });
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
                                String dimension, String biome, int minY, int height, String... others) {
        Identifier id = Identifier.withDefaultNamespace(dimension);
        List<Holder<Biome>> all = new ArrayList<>();
        List<String> names = new ArrayList<>(List.of(others));
        names.add(0, biome);
        for (String name : names) {
            Biome value = new Biome();
            if (dimension.equals("overworld")) overworldMonsters(value.getMobSettings(), name.equals("snowy_plains"));
            all.add(register(biomes, Identifier.withDefaultNamespace(name), value));
        }
        register(stems, id, new LevelStem(register(types, id, new DimensionType(minY, height)), new ChunkGenerator(all.get(0), List.of(), all)));
    }

    // Vanilla's overworld monsters; in snowy plains strays take most of the skeletons' weight.
    private static void overworldMonsters(MobSpawnSettings mobs, boolean snowy) {
        mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.SPIDER, 4, 4), 100);
        mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.ZOMBIE, 4, 4), 95);
        mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.SKELETON, 4, 4), snowy ? 20 : 100);
        if (snowy) mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.STRAY, 4, 4), 80);
        mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.CREEPER, 4, 4), 100);
        mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.ENDERMAN, 1, 4), 10);
        mobs.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.WITCH, 1, 1), 5);
    }

    // minecraft:ore (its first target, a block match), minecraft:simple_block (one state), or a feature of the registry with no configuration.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ConfiguredFeature<?, ?> configuredFeature(JsonObject json) {
        String type = json.get("type").getAsString();
        JsonObject config = json.getAsJsonObject("config");
        if (type.equals("minecraft:ore")) {
            JsonObject target = config.getAsJsonArray("targets").get(0).getAsJsonObject();
            BlockState replaced = block(target.getAsJsonObject("target").get("block").getAsString());
            // discard_chance_on_air_exposure and any further targets are not read, unlike
            // Minecraft's ore configuration, which decodes them.
            return new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(new BlockStateMatchTest(replaced), state(target), config.get("size").getAsInt()));
        }
        if (type.equals("minecraft:simple_block")) {
            return new ConfiguredFeature<>(Feature.SIMPLE_BLOCK, new SimpleBlockConfiguration(state(config.getAsJsonObject("to_place"))));
        }
        // Any other feature type gets NoneFeatureConfiguration and its config is ignored, while
        // Minecraft decodes each feature's own configuration.
        Feature feature = BuiltInRegistries.FEATURE.getValue(Identifier.parse(type));
        if (feature == null) throw new IllegalStateException("Unknown feature " + type);
        return new ConfiguredFeature<>(feature, NoneFeatureConfiguration.INSTANCE);
    }

    // Placement modifiers: count, in_square, rarity_filter, heightmap, height_range (uniform, absolute anchors), biome.
    private static PlacedFeature placedFeature(JsonObject json, MappedRegistry<ConfiguredFeature<?, ?>> configured) {
        List<PlacementModifier> placement = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("placement")) {
            JsonObject m = element.getAsJsonObject();
            JsonObject height = m.getAsJsonObject("height");
            placement.add(switch (m.get("type").getAsString()) {
                case "minecraft:count" -> CountPlacement.of(m.get("count").getAsInt());
                case "minecraft:in_square" -> InSquarePlacement.spread();
                case "minecraft:rarity_filter" -> RarityFilter.onAverageOnceEvery(m.get("chance").getAsInt());
                case "minecraft:heightmap" -> HeightmapPlacement.onHeightmap(Heightmap.Types.valueOf(m.get("heightmap").getAsString()));
                case "minecraft:height_range" -> HeightRangePlacement.uniform(
                    VerticalAnchor.absolute(height.getAsJsonObject("min_inclusive").get("absolute").getAsInt()),
                    VerticalAnchor.absolute(height.getAsJsonObject("max_inclusive").get("absolute").getAsInt()));
                case "minecraft:biome" -> BiomeFilter.biome();
                default -> throw new IllegalStateException("Unknown placement modifier " + m.get("type"));
            });
        }
        return new PlacedFeature(lookup(configured, Identifier.parse(json.get("feature").getAsString())), placement);
    }

    private static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }

    // {"state": {"Name": id}} (properties are not read).
    private static BlockState state(JsonObject holder) {
        return block(holder.getAsJsonObject("state").get("Name").getAsString());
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
            // Only class-path resources under data are read, while Minecraft loads these
            // registries from the enabled data packs through its resource manager.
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

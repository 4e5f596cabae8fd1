// Stand-in for Fabric API's net.fabricmc.fabric.api.biome.v1.BiomeModifications: modifications are kept, then applied once to every biome at server start.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class BiomeModifications {
    /**
     * Fabric API exposes no public apply method and applies registered modifications itself, while
     * here they only wait in this list until apply is called.
     */
    private static final List<BiomeModification> MODIFICATIONS = new ArrayList<>();

    private BiomeModifications() {
    }

    public static BiomeModification create(Identifier id) {
        BiomeModification modification = new BiomeModification(id);
        MODIFICATIONS.add(modification);
        return modification;
    }

    public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
                                  ResourceKey<PlacedFeature> placedFeatureKey) {
        create(placedFeatureKey.identifier()).add(ModificationPhase.ADDITIONS, selector,
            context -> context.getGenerationSettings().addFeature(step, placedFeatureKey));
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category, EntityType<?> type, int weight, int minGroupSize, int maxGroupSize) {
        create(BuiltInRegistries.ENTITY_TYPE.getKey(type)).add(ModificationPhase.ADDITIONS, selector,
            context -> context.getMobSpawnSettings().addSpawn(category, new MobSpawnSettings.SpawnerData(type, minGroupSize, maxGroupSize), weight));
    }

    // Called by the server once its registries are loaded: phase by phase, each modification on each biome it selects.
    public static void apply(RegistryAccess registries) {
        Registry<Biome> biomes = registries.lookupOrThrow(Registries.BIOME);
        Registry<LevelStem> stems = registries.lookupOrThrow(Registries.LEVEL_STEM);
        Registry<PlacedFeature> features = registries.lookupOrThrow(Registries.PLACED_FEATURE);
        for (ModificationPhase phase : ModificationPhase.values()) {
            for (BiomeModification modification : MODIFICATIONS) {
                for (BiomeModification.Entry entry : modification.entries) {
                    if (entry.phase() != phase) continue;
                    biomes.listElements().forEach(biome -> {
                        if (entry.selector().test(selection(biome, stems))) {
                            entry.modifier().accept(modificationContext(biome.value(), features));
                        }
                    });
                }
            }
        }
    }

    private static BiomeSelectionContext selection(Holder.Reference<Biome> biome, Registry<LevelStem> stems) {
        return new BiomeSelectionContext() {
            @Override
            public ResourceKey<Biome> getBiomeKey() {
                return biome.key();
            }

            @Override
            public Biome getBiome() {
                return biome.value();
            }

            @Override
            public boolean canGenerateIn(ResourceKey<LevelStem> dimensionKey) {
                return stems.get(dimensionKey).map(stem -> stem.value().generator().possibleBiomes().stream().anyMatch(b -> b.value() == biome.value())).orElse(false);
            }
        };
    }

    private static BiomeModificationContext modificationContext(Biome biome, Registry<PlacedFeature> features) {
        return new BiomeModificationContext() {
            @Override
            public GenerationSettingsContext getGenerationSettings() {
                return (step, key) -> biome.addFeature(step, features.get(key)
                    .orElseThrow(() -> new IllegalArgumentException("Unknown placed feature " + key.identifier())));
            }

            @Override
            public SpawnSettingsContext getMobSpawnSettings() {
                return new SpawnSettingsContext() {
                    @Override
                    public void addSpawn(MobCategory category, MobSpawnSettings.SpawnerData data, int weight) {
                        biome.getMobSettings().addSpawn(category, data, weight);
                    }

                    @Override
                    public boolean removeSpawnsOfEntityType(EntityType<?> type) {
                        return biome.getMobSettings().removeSpawns(type);
                    }

                    @Override
                    public void setCreatureSpawnProbability(float probability) {
                        biome.getMobSettings().setCreatureProbability(probability);
                    }
                };
            }
        };
    }
}

// Stand-in for Fabric API's net.fabricmc.fabric.api.biome.v1.BiomeModificationContext: what a modification may change in a biome.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public interface BiomeModificationContext {
    GenerationSettingsContext getGenerationSettings();

    SpawnSettingsContext getMobSpawnSettings();

    interface GenerationSettingsContext {
        void addFeature(GenerationStep.Decoration step, ResourceKey<PlacedFeature> placedFeatureKey);
    }

    interface SpawnSettingsContext {
        void addSpawn(MobCategory spawnGroup, MobSpawnSettings.SpawnerData spawnEntry, int weight);

        boolean removeSpawnsOfEntityType(EntityType<?> entityType);

        void setCreatureSpawnProbability(float probability);
    }
}

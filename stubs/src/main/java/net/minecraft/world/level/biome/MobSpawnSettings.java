// Stand-in for Minecraft 26.1 net.minecraft.world.level.biome.MobSpawnSettings: a biome's weighted spawners per category.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<Weighted<SpawnerData>>> spawners = new EnumMap<>(MobCategory.class);

    private float creatureProbability = 0.1F;

    // The chance that a newly generated chunk gets the biome's creatures.
    public float getCreatureProbability() {
        return creatureProbability;
    }

    public void setCreatureProbability(float probability) {
        creatureProbability = probability;
    }

    public List<Weighted<SpawnerData>> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    /**
     * Changes these settings in place; in the game they are fixed once built, and spawns are added
     * only through MobSpawnSettings.Builder.
     */
    public void addSpawn(MobCategory category, SpawnerData data, int weight) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(new Weighted<>(data, weight));
    }

    public boolean removeSpawns(EntityType<?> type) {
        boolean removed = false;
        for (List<Weighted<SpawnerData>> list : spawners.values()) removed |= list.removeIf(spawner -> spawner.value().type() == type);
        return removed;
    }

    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {
    }
}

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

    public List<Weighted<SpawnerData>> getMobs(MobCategory category) {
        return spawners.getOrDefault(category, List.of());
    }

    public void addSpawn(MobCategory category, SpawnerData data, int weight) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(new Weighted<>(data, weight));
    }

    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {
    }
}

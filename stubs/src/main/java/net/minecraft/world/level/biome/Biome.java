// Stand-in for Minecraft 26.1 net.minecraft.world.level.biome.Biome: its spawners and its placed features per step, both filled by biome modifications.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Features go straight into a mutable per-step map here; the game's Biome has no addFeature and
 * keeps its features in its generation settings.
 */
public class Biome {
    private final MobSpawnSettings mobSettings = new MobSpawnSettings();
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }

    public Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> getFeatures() {
        return features;
    }

    public void addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature);
    }
}

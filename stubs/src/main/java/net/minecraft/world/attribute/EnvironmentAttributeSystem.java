// Stand-in for Minecraft 26.1 net.minecraft.world.attribute.EnvironmentAttributeSystem: a level's environment attributes, each its default run through its layers in order.
package net.minecraft.world.attribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;

public class EnvironmentAttributeSystem {
    private final Level level;
    private final Map<EnvironmentAttribute<?>, List<TimeBasedLayer<?>>> layers;

    private EnvironmentAttributeSystem(Level level, Map<EnvironmentAttribute<?>, List<TimeBasedLayer<?>>> layers) {
        this.level = level;
        this.layers = layers;
    }

    public static Builder builder(Level level) {
        return new Builder(level);
    }

    @SuppressWarnings("unchecked")
    public <T> T getDimensionValue(EnvironmentAttribute<T> attribute) {
        T value = attribute.defaultValue();
        int cacheTickId = (int) level.getGameTime();
        for (TimeBasedLayer<?> layer : layers.getOrDefault(attribute, List.of())) value = ((TimeBasedLayer<T>) layer).applyTimeBased(value, cacheTickId);
        return value;
    }

    @FunctionalInterface
    public interface TimeBasedLayer<T> {
        T applyTimeBased(T base, int cacheTickId);
    }

    public static class Builder {
        private final Level level;
        private final Map<EnvironmentAttribute<?>, List<TimeBasedLayer<?>>> layers = new HashMap<>();

        private Builder(Level level) {
            this.level = level;
        }

        // The game's own layers: the moon phase follows the overworld day.
        public Builder addDefaultLayers(Level level) {
            addTimeBasedLayer(EnvironmentAttributes.MOON_PHASE, (base, cacheTickId) ->
                    MoonPhase.values()[(int) Math.floorMod(Math.floorDiv(level.getOverworldClockTime(), 24000L), 8L)]);
            return this;
        }

        public <T> Builder addTimeBasedLayer(EnvironmentAttribute<T> attribute, TimeBasedLayer<T> layer) {
            layers.computeIfAbsent(attribute, key -> new ArrayList<>()).add(layer);
            return this;
        }

        public EnvironmentAttributeSystem build() {
            return new EnvironmentAttributeSystem(level, layers);
        }
    }
}

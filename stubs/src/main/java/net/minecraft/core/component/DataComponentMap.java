// Stand-in for Minecraft 26.1 net.minecraft.core.component.DataComponentMap: only its Builder, a view over an item's default components.
package net.minecraft.core.component;

import java.util.Map;
import org.jspecify.annotations.Nullable;

public interface DataComponentMap {
    final class Builder {
        private final Map<DataComponentType<?>, Object> map;

        public Builder(Map<DataComponentType<?>, Object> map) {
            this.map = map;
        }

        @SuppressWarnings("unchecked")
        public <T> @Nullable T get(DataComponentType<? extends T> type) {
            return (T) map.get(type);
        }

        /**
         * Edits the map it was given, while Minecraft's Builder keeps its own map and builds a
         * result.
         */
        public <T> Builder set(DataComponentType<T> type, @Nullable T value) {
            if (value == null) map.remove(type);
            else map.put(type, value);
            return this;
        }
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.LootParams: the level and parameters a loot roll reads.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;
import net.minecraft.util.context.ContextKeySet;

public class LootParams {
    private final ServerLevel level;
    private final Map<ContextKey<?>, Object> params;

    private LootParams(ServerLevel level, Map<ContextKey<?>, Object> params) {
        this.level = level;
        this.params = params;
    }

    public ServerLevel getLevel() {
        return level;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParameter(ContextKey<T> key) {
        // A key that was never set gives null here, where vanilla's getParameter throws.
        return (T) params.get(key);
    }

    public static class Builder {
        private final ServerLevel level;
        private final Map<ContextKey<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public <T> Builder withParameter(ContextKey<T> key, T value) {
            params.put(key, value);
            return this;
        }

        public LootParams create(ContextKeySet keySet) {
            // Only missing required keys are rejected; vanilla also rejects keys that the set does
            // not allow.
            for (ContextKey<?> key : keySet.required()) {
                if (!params.containsKey(key)) throw new IllegalArgumentException("Missing loot parameter " + key);
            }
            return new LootParams(level, params);
        }
    }
}

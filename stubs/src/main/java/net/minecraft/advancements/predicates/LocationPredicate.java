// Stand-in for Minecraft 26.1 net.minecraft.advancements.predicates.LocationPredicate: only the dimension part this project sets.
package net.minecraft.advancements.predicates;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public record LocationPredicate(Optional<ResourceKey<Level>> dimension) {
    public boolean matches(ServerLevel level, double x, double y, double z) {
        return dimension.isEmpty() || dimension.get() == level.dimension();
    }

    public static class Builder {
        private Optional<ResourceKey<Level>> dimension = Optional.empty();

        public static Builder location() {
            return new Builder();
        }

        public Builder setDimension(ResourceKey<Level> dimension) {
            this.dimension = Optional.of(dimension);
            return this;
        }

        public LocationPredicate build() {
            return new LocationPredicate(dimension);
        }
    }
}

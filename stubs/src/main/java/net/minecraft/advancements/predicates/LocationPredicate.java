// Stand-in for Minecraft 26.1 net.minecraft.advancements.predicates.LocationPredicate: only the dimension and structure parts this project sets.
package net.minecraft.advancements.predicates;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.structure.Structure;

public record LocationPredicate(Optional<ResourceKey<Level>> dimension, Optional<HolderSet<Structure>> structures) {
    public LocationPredicate(Optional<ResourceKey<Level>> dimension) {
        this(dimension, Optional.empty());
    }

    // The stand-in keeps no placed structures, so no position is inside one.
    public boolean matches(ServerLevel level, double x, double y, double z) {
        // The coordinates go unused here; Minecraft also uses them for its position, biome and
        // block parts, which this record lacks.
        return (dimension.isEmpty() || dimension.get() == level.dimension()) && structures.isEmpty();
    }

    public static class Builder {
        private Optional<ResourceKey<Level>> dimension = Optional.empty();
        private Optional<HolderSet<Structure>> structures = Optional.empty();

        public static Builder location() {
            return new Builder();
        }

        public Builder setDimension(ResourceKey<Level> dimension) {
            this.dimension = Optional.of(dimension);
            return this;
        }

        public Builder setStructures(HolderSet<Structure> structures) {
            this.structures = Optional.of(structures);
            return this;
        }

        public LocationPredicate build() {
            return new LocationPredicate(dimension, structures);
        }
    }
}

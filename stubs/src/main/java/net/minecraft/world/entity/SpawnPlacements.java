// Stand-in for Minecraft 26.1 net.minecraft.world.entity.SpawnPlacements: each mob kind's placement and spawn rule, which natural spawning asks.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacements {
    private static final Map<EntityType<?>, Entry> DATA = new HashMap<>();

    private SpawnPlacements() {
    }

    public static <T extends Mob> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        // The heightmap argument is dropped here, unlike Minecraft, which stores it with the
        // placement for later lookup.
        if (DATA.putIfAbsent(type, new Entry(placement, predicate)) != null) throw new IllegalStateException("Duplicate spawn placement registration for " + type);
    }

    // A kind without a registration may spawn anywhere.
    public static boolean isSpawnPositionOk(EntityType<?> type, ServerLevel level, BlockPos pos) {
        Entry entry = DATA.get(type);
        return entry == null || entry.placement().isSpawnPositionOk(level, pos, type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        Entry entry = DATA.get(type);
        return entry == null || ((SpawnPredicate<Mob>) entry.predicate()).test((EntityType<Mob>) type, level, reason, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }

    private record Entry(SpawnPlacementType placement, SpawnPredicate<?> predicate) {
    }
}

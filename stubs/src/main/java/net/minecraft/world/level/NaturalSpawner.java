// Stand-in for Minecraft 26.1 net.minecraft.world.level.NaturalSpawner: one spawn attempt, when asked, from the biome's spawners of a category, under each kind's spawn rule.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    // Picks a spawner by weight and spawns a group of minCount..maxCount of its type within 5 blocks, where feet and head are free and the ground is not.
    public static void spawnCategoryForPosition(MobCategory category, ServerLevel level, BlockPos pos) {
        List<Weighted<MobSpawnSettings.SpawnerData>> spawners = level.getBiome(pos).value().getMobSettings().getMobs(category);
        int total = spawners.stream().mapToInt(Weighted::weight).sum();
        if (total <= 0) return;
        RandomSource random = level.getRandom();
        int pick = random.nextInt(total);
        MobSpawnSettings.SpawnerData data = null;
        for (Weighted<MobSpawnSettings.SpawnerData> spawner : spawners) {
            pick -= spawner.weight();
            if (pick < 0) {
                data = spawner.value();
                break;
            }
        }
        int group = data.minCount() + random.nextInt(Math.max(1, data.maxCount() - data.minCount() + 1));
        for (int i = 0; i < group; i++) {
            BlockPos at = pos.offset(random.nextInt(6) - random.nextInt(6), 0, random.nextInt(6) - random.nextInt(6));
            if (!level.getBlockState(at).isAir() || !level.getBlockState(at.above()).isAir() || level.getBlockState(at.below()).isAir()) continue;
            if (!SpawnPlacements.checkSpawnRules(data.type(), level, EntitySpawnReason.NATURAL, at, random)) continue;
            Entity entity = data.type().create(level, EntitySpawnReason.NATURAL);
            if (entity == null) continue;
            entity.setPos(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
            if (entity instanceof Mob mob) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), EntitySpawnReason.NATURAL, null);
            level.addFreshEntity(entity);
        }
    }
}

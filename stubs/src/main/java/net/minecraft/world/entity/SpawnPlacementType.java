// Stand-in for Minecraft 26.1 net.minecraft.world.entity.SpawnPlacementType: where a mob kind may stand to spawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface SpawnPlacementType {
    boolean isSpawnPositionOk(Level level, BlockPos pos, EntityType<?> type);
}

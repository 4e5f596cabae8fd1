/*
 * Zombie subclass whose only change is to finish every spawn as an adult.
 */
package name.mite.be.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jspecify.annotations.Nullable;

/** A biome zombie variant that always spawns as an adult. */
public class NoBabyZombie extends Zombie {
	public NoBabyZombie(EntityType<? extends NoBabyZombie> type, Level level) {
		super(type, level);
	}

	@Override
	public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, @Nullable SpawnGroupData groupData) {
		SpawnGroupData data = super.finalizeSpawn(level, difficulty, reason, groupData);
		// This must come after the super call, which may roll a baby. Clearing the flag afterwards
		// overrides that roll and still returns the group data.
		setBaby(false);
		return data;
	}
}

/*
 * Zombie-bodied mob on the mod's zombie base that forces every finished spawn to be an adult.
 */
package name.mite.be.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jspecify.annotations.Nullable;

/** The Redacted: a zombie-bodied anomaly, never a baby. */
public class RedactedEntity extends MiteZombie {
	public RedactedEntity(EntityType<? extends RedactedEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, @Nullable SpawnGroupData groupData) {
		SpawnGroupData data = super.finalizeSpawn(level, difficulty, reason, groupData);
		// This runs after the vanilla setup, which may roll a baby. Resetting it afterwards also
		// covers the replacements that RedactedSpawner finalizes.
		setBaby(false);
		return data;
	}
}

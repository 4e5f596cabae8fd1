/*
 * Registers big bone lord spawning, limited to the Deep Underworld biome selector and to levels
 * that ModEntities.isUnderworld accepts. It also provides spawnEscort, which summons longdead
 * beside a given bone lord.
 */
package name.mite.be.entity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Bone lords (and big bone lords) spawn with an escort of {@link #ESCORT_SIZE} longdead. Big bone
 * lords spawn, rarely, in the Deep Underworld only.
 */
public final class BoneLordFamily {
	private static final int ESCORT_SIZE = 2;
	private static final int BIG_BONE_LORD_WEIGHT = 5;

	private BoneLordFamily() {
	}

	public static void initialize() {
		// A natural spawn needs both the underworld test and the normal monster rules, such as
		// darkness, to pass.
		SpawnPlacements.register(ModEntities.BIG_BONE_LORD, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(type, level, reason, pos, random) -> ModEntities.isUnderworld(level)
						&& Monster.checkMonsterSpawnRules(type, level, reason, pos, random));
		// A low weight of 5 and groups of exactly one keep these spawns rare.
		BiomeModifications.addSpawn(MiteMobSpawning.IN_DEEP_UNDERWORLD, MobCategory.MONSTER, ModEntities.BIG_BONE_LORD, BIG_BONE_LORD_WEIGHT, 1, 1);
	}

	public static void spawnEscort(BoneLordEntity lord, ServerLevelAccessor level, DifficultyInstance difficulty) {
		for (int i = 0; i < ESCORT_SIZE; i++) {
			LongdeadEntity longdead = ModEntities.LONGDEAD.create(level.getLevel(), EntitySpawnReason.MOB_SUMMONED);
			// If create returns null the loop stops, so the lord may get fewer than ESCORT_SIZE
			// escorts.
			if (longdead == null) {
				return;
			}
			// nextInt(3) - 1 gives -1, 0 or 1, so each longdead lands in the lord's column or a
			// neighbouring one, at the lord's height, facing a random yaw.
			longdead.snapTo(lord.getX() + lord.getRandom().nextInt(3) - 1, lord.getY(), lord.getZ() + lord.getRandom().nextInt(3) - 1,
					lord.getRandom().nextFloat() * 360.0F, 0.0F);
			// finalizeSpawn runs before addFreshEntity, so the longdead joins the world already
			// set up for the difficulty.
			longdead.finalizeSpawn(level, difficulty, EntitySpawnReason.MOB_SUMMONED, null);
			level.addFreshEntity(longdead);
		}
	}
}

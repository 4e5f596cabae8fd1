/*
 * Registers the ooze spawn placement check and adds oozes to the monster lists of all overworld
 * biomes and all Deep Underworld biomes. The biome entries only make oozes candidates. The
 * placement predicate then rejects overworld spots at Y 0 or above, so surface biomes carry the
 * entry but spawn oozes only deep down.
 */
package name.mite.be.entity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Oozes spawn in the overworld's deep caves (below Y {@link #MAX_Y}) and in the Deep Underworld.
 */
public final class OozeSpawning {
	private static final int OOZE_WEIGHT = 40;
	private static final int MAX_Y = 0;

	private OozeSpawning() {
	}

	public static void initialize() {
		// A spot passes when it is in the underworld, or in the overworld strictly below MAX_Y,
		// and it also passes the vanilla monster rules. For example, y = -1 passes and y = 0
		// fails.
		SpawnPlacements.register(ModEntities.OOZE, SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(type, level, reason, pos, random) -> (ModEntities.isUnderworld(level)
						|| (level.getLevel().dimension() == Level.OVERWORLD && pos.getY() < MAX_Y))
						&& Monster.checkMonsterSpawnRules(type, level, reason, pos, random));
		// Weight 40, with groups of one or two.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, ModEntities.OOZE, OOZE_WEIGHT, 1, 2);
		BiomeModifications.addSpawn(MiteMobSpawning.IN_DEEP_UNDERWORLD, MobCategory.MONSTER, ModEntities.OOZE, OOZE_WEIGHT, 1, 2);
	}
}

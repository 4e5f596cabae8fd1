package name.mite.be.event;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * Witches take over the swamps: in {@code c:is_swamp} biomes their monster weight becomes
 * {@link #WITCH_WEIGHT}, more than the rest of the list together.
 */
public final class SwampWitchTakeover {
	private static final int WITCH_WEIGHT = 800;

	private SwampWitchTakeover() {
	}

	public static void initialize() {
		BiomeModifications.create(MiteBe2.id("swamp_witch_takeover"))
			.add(ModificationPhase.POST_PROCESSING, BiomeSelectors.tag(ConventionalBiomeTags.IS_SWAMP), context -> {
				context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.WITCH);
				context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.WITCH, 1, 1), WITCH_WEIGHT);
			});
	}
}

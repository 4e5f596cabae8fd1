package name.mite.be.entity;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * The skeleton counterpart of the snow variants: in {@code c:is_snowy} biomes strays take the
 * place of skeletons, with one stray entry in the list.
 */
public final class SkeletonVariants {
	private static final int STRAY_WEIGHT = 100;

	private SkeletonVariants() {
	}

	public static void initialize() {
		BiomeModifications.create(MiteBe2.id("skeleton_variants"))
				.add(ModificationPhase.REPLACEMENTS, BiomeSelectors.tag(ConventionalBiomeTags.IS_SNOWY), context -> {
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.SKELETON);
					context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.STRAY);
					context.getMobSpawnSettings().addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(EntityTypes.STRAY, 1, 1), STRAY_WEIGHT);
				});
	}
}

package name.mite.be.entity;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.EntityTypes;

/**
 * Trims the finished spawn lists: in forests the wood spider stands in for the vanilla spider, and
 * snowy biomes keep only their snow variants, without the plains variants' overworld entries.
 */
public final class SpawnListFilter {
	private SpawnListFilter() {
	}

	public static void initialize() {
		BiomeModifications.create(MiteBe2.id("spawn_list_filter"))
				.add(ModificationPhase.POST_PROCESSING, BiomeSelectors.tag(BiomeTags.IS_FOREST), context ->
						context.getMobSpawnSettings().removeSpawnsOfEntityType(EntityTypes.SPIDER))
				.add(ModificationPhase.POST_PROCESSING, BiomeSelectors.tag(ConventionalBiomeTags.IS_SNOWY), context -> {
					context.getMobSpawnSettings().removeSpawnsOfEntityType(ModEntities.PLAINS_CREEPER);
					context.getMobSpawnSettings().removeSpawnsOfEntityType(ModEntities.PLAINS_SPIDER);
					context.getMobSpawnSettings().removeSpawnsOfEntityType(ModEntities.PLAINS_ZOMBIE);
				});
	}
}

package name.mite.be.event;

import java.util.Map;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModification;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.MobSpawnSettings;

/**
 * Adds Blaze to the monster spawn lists of the Nether biomes.
 *
 * <p>Blazes are most common in Nether Wastes and Basalt Deltas, less common in Soul Sand Valley, and
 * rare in the Crimson and Warped Forests. They always spawn alone.
 */
public final class NetherBlazeSpawns {
	// Blazes always spawn alone.
	private static final int MIN_GROUP = 1;
	private static final int MAX_GROUP = 1;
	// Monster spawn weight per biome.
	private static final Map<ResourceKey<Biome>, Integer> WEIGHTS = Map.of(
		Biomes.NETHER_WASTES, 20,
		Biomes.BASALT_DELTAS, 20,
		Biomes.SOUL_SAND_VALLEY, 10,
		// Possible but sparse in the forest biomes.
		Biomes.CRIMSON_FOREST, 2,
		Biomes.WARPED_FOREST, 1
	);

	private NetherBlazeSpawns() {
	}

	public static void initialize() {
		// One modification id covers all five biome entries.
		BiomeModification modifications = BiomeModifications.create(MiteBe2.id("nether_blaze_spawns"));

		// One ADDITIONS entry per biome, so each biome gets its own weight.
		WEIGHTS.forEach((biome, weight) -> modifications.add(
			ModificationPhase.ADDITIONS,
			BiomeSelectors.includeByKey(biome),
			context -> context.getMobSpawnSettings().addSpawn(
				MobCategory.MONSTER,
				new MobSpawnSettings.SpawnerData(EntityTypes.BLAZE, MIN_GROUP, MAX_GROUP),
				weight
			)
		));
	}
}

package name.mite.be.event;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;

/**
 * Fewer animals come with new terrain: overworld biomes place their creatures in a newly generated
 * chunk with chance {@link #CREATURE_GENERATION_CHANCE} (vanilla 0.1).
 */
public final class PassiveAnimalGenerationChance {
	private static final float CREATURE_GENERATION_CHANCE = 0.05F;

	private PassiveAnimalGenerationChance() {
	}

	public static void initialize() {
		BiomeModifications.create(MiteBe2.id("passive_animal_generation_chance"))
			.add(ModificationPhase.POST_PROCESSING, BiomeSelectors.foundInOverworld(),
				context -> context.getMobSpawnSettings().setCreatureSpawnProbability(CREATURE_GENERATION_CHANCE));
	}
}

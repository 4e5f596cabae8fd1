package name.mite.be.worldgen;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class ModWorldGeneration {
	public static final ResourceKey<PlacedFeature> HARDSTONE_ORE_PLACED_KEY = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("hardstone_ore"));
	public static final ResourceKey<PlacedFeature> MERCURY_ORE_PLACED_KEY = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("mercury_ore"));

	private ModWorldGeneration() {
	}

	public static void initialize() {
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), GenerationStep.Decoration.UNDERGROUND_ORES, HARDSTONE_ORE_PLACED_KEY);
		BiomeModifications.addFeature(BiomeSelectors.includeByKey(Biomes.SWAMP, Biomes.MANGROVE_SWAMP), GenerationStep.Decoration.UNDERGROUND_ORES, MERCURY_ORE_PLACED_KEY);
	}
}

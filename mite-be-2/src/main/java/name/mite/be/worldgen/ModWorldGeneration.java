/*
 * Registers the custom surface deposit feature, then attaches placed features to biomes by
 * selector and generation step. Overworld biomes get surface deposits and hardstone ore veins.
 * Swamp and mangrove swamp get mercury ore. Biomes that can generate in the deep_underworld level
 * stem get a separate mercury placement. Each fruit bush species gets its own vegetal-decoration
 * entry, gated by its biome tag.
 */
package name.mite.be.worldgen;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Registers all world generation features.
 */
public final class ModWorldGeneration {

	public static final ResourceKey<PlacedFeature> HARDSTONE_ORE_PLACED_KEY = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("hardstone_ore"));
	public static final ResourceKey<PlacedFeature> MERCURY_ORE_PLACED_KEY = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("mercury_ore"));
	public static final ResourceKey<PlacedFeature> MERCURY_ORE_UNDERWORLD_PLACED_KEY = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("mercury_ore_underworld"));
	/**
	 * The namespace is deepunderworld, not this mod's id. The selector at the mercury underworld
	 * entry matches any biome that can generate in this stem.
	 */
	private static final ResourceKey<LevelStem> DEEP_UNDERWORLD_STEM = ResourceKey.create(Registries.LEVEL_STEM, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));

	/**
	 * The same feature instance is registered in initialize under the id "surface_deposit", the
	 * same id that SURFACE_DEPOSIT_PLACED_KEY uses.
	 */
	public static final Feature<NoneFeatureConfiguration> SURFACE_DEPOSIT = new SurfaceDepositFeature(NoneFeatureConfiguration.CODEC);
	public static final ResourceKey<PlacedFeature> SURFACE_DEPOSIT_PLACED_KEY = ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("surface_deposit"));

	/**
	 * Each name builds a tag id and a placed feature id. For example, "grape" gives has_grape_bush
	 * and patch_wild_grape_bush.
	 */
	private static final String[] FRUIT_BUSHES = {"blueberry", "strawberry", "orange", "grape"};

	private ModWorldGeneration() {}

	public static void initialize() {
		// The registry id matches the path of SURFACE_DEPOSIT_PLACED_KEY, so both share the
		// "surface_deposit" name.
		Registry.register(BuiltInRegistries.FEATURE, MiteBe2.id("surface_deposit"), SURFACE_DEPOSIT);

		// Surface mineral deposits
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
			GenerationStep.Decoration.LOCAL_MODIFICATIONS, SURFACE_DEPOSIT_PLACED_KEY);

		// Hardstone ore veins throughout stone
		BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(),
			GenerationStep.Decoration.UNDERGROUND_ORES, HARDSTONE_ORE_PLACED_KEY);

		// Mercury ore veins in swamp biomes
		BiomeModifications.addFeature(BiomeSelectors.includeByKey(
				Biomes.SWAMP, Biomes.MANGROVE_SWAMP
			),
			GenerationStep.Decoration.UNDERGROUND_ORES, MERCURY_ORE_PLACED_KEY);

		// Mercury ore veins in the Deep Underworld
		BiomeModifications.addFeature(
			context -> context.canGenerateIn(DEEP_UNDERWORLD_STEM),
			GenerationStep.Decoration.UNDERGROUND_ORES,
			MERCURY_ORE_UNDERWORLD_PLACED_KEY
		);

		// Wild fruit bushes: per-species biome tags gate where they may appear,
		// so each species gets its own vegetal-decoration entry.
		for (String bush : FRUIT_BUSHES) {
			// Adding a name to FRUIT_BUSHES adds another call here, with its biome tag and placed
			// feature keys derived from that name.
			BiomeModifications.addFeature(
				BiomeSelectors.tag(TagKey.create(Registries.BIOME, MiteBe2.id("has_" + bush + "_bush"))),
				GenerationStep.Decoration.VEGETAL_DECORATION,
				ResourceKey.create(Registries.PLACED_FEATURE, MiteBe2.id("patch_wild_" + bush + "_bush")));
		}
	}
}

/*
 * Registers one biome modification that, in the additions phase, adds a monster spawn entry for
 * each of the thirteen mod mob types in the weight table to every biome that can generate in the
 * Deep Underworld level stem. The public IN_DEEP_UNDERWORLD predicate is reused by OozeSpawning.
 * initialize should run once, at mod setup.
 */
package name.mite.be.entity;

import java.util.Map;
import java.util.function.Predicate;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.dimension.LevelStem;

/**
 * Puts the mobs whose location rule admits the Deep Underworld into its monster list (weight per
 * type); their {@link ModEntities#LOCATION_RULES} then decide each spawn as elsewhere.
 */
public final class MiteMobSpawning {
	/**
	 * The stem key is built from the same identifier as the Deep Underworld dimension key, so
	 * biome selection matches that dimension's stem.
	 */
	private static final ResourceKey<LevelStem> DEEP_UNDERWORLD_STEM = ResourceKey.create(Registries.LEVEL_STEM, ModEntities.DEEP_UNDERWORLD.identifier());
	public static final Predicate<BiomeSelectionContext> IN_DEEP_UNDERWORLD = context -> context.canGenerateIn(DEEP_UNDERWORLD_STEM);

	/**
	 * Weights are relative within a biome's monster list: a type at 100 is picked five times as
	 * often as one at 20. Map.ofEntries rejects duplicate keys when the class loads.
	 */
	private static final Map<EntityType<? extends Mob>, Integer> UNDERWORLD_WEIGHTS = Map.ofEntries(
			Map.entry(ModEntities.GHOUL, 100),
			Map.entry(ModEntities.LONGDEAD, 100),
			Map.entry(ModEntities.REVENANT, 20),
			Map.entry(ModEntities.STONE_ELEMENTAL, 100),
			Map.entry(ModEntities.OBSIDIAN_ELEMENTAL, 100),
			Map.entry(ModEntities.OBSIDIAN_GOLEM, 100),
			Map.entry(ModEntities.GLITCHED_CREEPER, 50),
			Map.entry(ModEntities.PHASE_SPIDER, 80),
			Map.entry(ModEntities.ZOMBIE_CALLER, 20),
			Map.entry(ModEntities.INFERNAL_CREEPER, 80),
			Map.entry(ModEntities.BONE_LORD, 20),
			Map.entry(ModEntities.DEMON_SPIDER, 40),
			Map.entry(ModEntities.BLOB, 80)
	);

	private MiteMobSpawning() {
	}

	public static void initialize() {
		// Each entry spawns groups of exactly one (min and max count 1). The call only adds
		// entries, so existing monster entries in those biomes stay.
		BiomeModifications.create(MiteBe2.id("underworld_mite_mobs")).add(ModificationPhase.ADDITIONS, IN_DEEP_UNDERWORLD, context ->
				UNDERWORLD_WEIGHTS.forEach((type, weight) -> context.getMobSpawnSettings()
						.addSpawn(MobCategory.MONSTER, new MobSpawnSettings.SpawnerData(type, 1, 1), weight)));
	}
}

/*
 * Adds bone lords and demon spiders to the monster spawns of every overworld biome. It also
 * exposes isBloodMoonOverworld, which is true only in the overworld while BloodMoonMobs reports a
 * blood moon for the overworld clock.
 */
package name.mite.be.entity;

import name.mite.be.event.BloodMoonMobs;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Bone lords and demon spiders join the overworld monster lists; their location rules let them
 * spawn there only during a blood moon.
 */
public final class BloodMoonSpawnSwap {
	/**
	 * Weights are relative to the other monster entries, so demon spiders are picked twice as
	 * often as bone lords.
	 */
	private static final int BONE_LORD_WEIGHT = 20;
	private static final int DEMON_SPIDER_WEIGHT = 40;

	private BloodMoonSpawnSwap() {
	}

	public static void initialize() {
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, ModEntities.BONE_LORD, BONE_LORD_WEIGHT, 1, 1);
		// Demon spiders come in groups of one or two, while bone lords come singly.
		BiomeModifications.addSpawn(BiomeSelectors.foundInOverworld(), MobCategory.MONSTER, ModEntities.DEMON_SPIDER, DEMON_SPIDER_WEIGHT, 1, 2);
	}

	public static boolean isBloodMoonOverworld(ServerLevelAccessor level) {
		ServerLevel serverLevel = level.getLevel();
		// The dimension is tested first, so other levels skip the blood moon check.
		return serverLevel.dimension() == Level.OVERWORLD && BloodMoonMobs.isBloodMoon(serverLevel.getOverworldClockTime());
	}
}

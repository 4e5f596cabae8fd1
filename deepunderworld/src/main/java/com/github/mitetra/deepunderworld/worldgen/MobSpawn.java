/*
 * Adds configured mob spawns to biomes that can generate in the deep underworld dimension.
 * register walks the spawn entries from the common config and passes each to registerSpawn, which
 * skips entries whose mod is not loaded and otherwise creates one Fabric biome modification per
 * entry. The entity lookup and the spawn addition are deferred into that modification's
 * ADDITIONS-phase callback, which runs once for each matching biome.
 */
package com.github.mitetra.deepunderworld.worldgen;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.github.mitetra.deepunderworld.config.Config;
import com.github.mitetra.deepunderworld.config.SpawnConfigEntry;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.dimension.LevelStem;

public class MobSpawn {
    // 维度 ID
    public static final ResourceKey<LevelStem> DEEP_UNDERWORLD_STEM = 
        ResourceKey.create(
            Registries.LEVEL_STEM,
            DeepUnderWorld.id("deep_underworld"));

    /**
     * 注册生物生成
     * @param config 配置对象
     */
    public static void register(Config config) {
        // An empty spawn list just logs a count of zero and registers nothing.
        var spawns = config.getCommonConfig().getSpawns();
        
        DeepUnderWorld.LOGGER.info("📋 地下世界生物生成：共 {} 种", spawns.size());
        
        for (SpawnConfigEntry spawnConfig : spawns) {
            registerSpawn(spawnConfig);
        }
        
        DeepUnderWorld.LOGGER.info("✅ 地下世界生物生成注册完成");
    }

    /**
     * 注册单个生物生成
     * @param config 生物生成配置
     */
    private static void registerSpawn(SpawnConfigEntry config) {
        
        // 检查 mod 是否已加载
        if (!FabricLoader.getInstance().isModLoaded(config.namespace)) {
            // The mod check runs once at registration time, so a skipped entry gets no biome
            // modification at all.
            DeepUnderWorld.LOGGER.warn("⚠️ Mod {} 未加载，跳过生物 {}", 
                config.namespace, 
                config.name);
            return;
        }
        
        // For namespace "minecraft" and name "zombie" this gives entity id minecraft:zombie; the
        // lookup of that id waits until the callback runs.
        Identifier entityId = Identifier.fromNamespaceAndPath(
            config.namespace, 
            config.name
        );
        
        // Built from the name alone, so name "zombie" yields the mod's id for "spawn_zombie".
        Identifier modificationId = DeepUnderWorld.id("spawn_" + config.name);

        // The selector and the modifier both capture entityId and config and run per biome during
        // biome modification.
        BiomeModifications.create(modificationId)
            .add(
                ModificationPhase.ADDITIONS,
                context -> context.canGenerateIn(DEEP_UNDERWORLD_STEM),
                context -> {
                    // 获取实体类型
                    EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE
                        .get(entityId)
                        .map(Holder::value)
                        .orElse(null);
                    
                    // An unregistered id is logged and skipped for that biome, once per matching
                    // biome, instead of failing the modification.
                    if (entityType == null) {
                        DeepUnderWorld.LOGGER.warn("⚠️ 找不到生物 {}", config.getFullId());
                        return;
                    }
                    
                    // Group sizes come straight from the config, but the spawn category below is
                    // taken from the entity type itself, so a zombie lands in MONSTER; the weight
                    // passed to addSpawn sets its share among spawns of that category.
                    MobSpawnSettings.SpawnerData spawnerData = new MobSpawnSettings.SpawnerData(
                        entityType,                           // 实体类型
                        config.minGroupSize,                  // 最小组大小
                        config.maxGroupSize                   // 最大组大小
                    );
                    
                    // 获取 MobCategory
                    MobCategory category = entityType.getCategory();
                    
                    // 添加到生物生成设置
                    context.getMobSpawnSettings().addSpawn(
                        category, 
                        spawnerData, 
                        config.weight
                    );
                    
                    // Logged once for each biome the modification touches.
                    DeepUnderWorld.LOGGER.info("  ✓ 注册生物 {} (分组: {}, 权重: {}, 数量: {}-{})", 
                        config.getFullId(),
                        category,
                        config.weight,
                        config.minGroupSize,
                        config.maxGroupSize);
                }
            );
    }

    /**
     * 解析 MobCategory
     */
    private static MobCategory parseMobCategory(String spawnGroup) {
        // 将配置文件中的字符串映射到 MobCategory
        return switch (spawnGroup.toLowerCase().trim()) {
            case "monster" -> MobCategory.MONSTER;
            case "creature" -> MobCategory.CREATURE;
            case "ambient" -> MobCategory.AMBIENT;
            case "axolotls" -> MobCategory.AXOLOTLS;
            case "underground_water_creature" -> MobCategory.UNDERGROUND_WATER_CREATURE;
            case "water_creature" -> MobCategory.WATER_CREATURE;
            case "water_ambient" -> MobCategory.WATER_AMBIENT;
            case "misc" -> MobCategory.MISC;
            default -> {
                DeepUnderWorld.LOGGER.warn("  ⚠️  未知生成分组 [{}]，默认使用 monster", spawnGroup);
                yield MobCategory.MONSTER;
            }
        };
    }
}

/*
 * Generates configured ores in the deep underworld dimension in two halves that must agree on
 * keys. register stores the config, hooks a dynamic-registry setup callback that builds a
 * configured ore feature and a placed feature for each entry, and right away adds each entry's
 * placed-feature key to the underground-ore step of biomes in that dimension. featureId supplies
 * the one id used by both the registrations and the biome additions. Both halves skip ores whose
 * mod is not loaded or whose block is missing from the block registry.
 */
package com.github.mitetra.deepunderworld.worldgen;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.github.mitetra.deepunderworld.config.Config;
import com.github.mitetra.deepunderworld.config.OreConfigEntry;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.registry.DynamicRegistrySetupCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockStateMatchTest;

public class ModOreGen {
    /**
     * Same stem key as the mob spawns use; biomes are matched by whether they can generate in it.
     */
    public static final ResourceKey<LevelStem> DEEP_UNDERWORLD_STEM = 
        ResourceKey.create(
            Registries.LEVEL_STEM,
            DeepUnderWorld.id("deep_underworld"));

    /**
     * Assigned before the callback is hooked, so the callback always finds it set when it fires
     * later.
     */
    private static Config config;

    public static void register(Config oreConfig) {
        // 保存对象以便在不同生命周期阶段使用
        config = oreConfig;

        // 使用动态注册系统进行注册
        DynamicRegistrySetupCallback.EVENT.register(registryView -> {

            // 检查 configured feature 注册表是否存在
            if (!registryView.getOptional(Registries.CONFIGURED_FEATURE).isEmpty()) {
                // Work is done only for a registry view that holds configured features.
                DeepUnderWorld.LOGGER.info("✅ 开始注册地下世界矿物...");

                // 获取注册表,如果没有则报错
                MappedRegistry<ConfiguredFeature<?, ?>> configuredRegistry = 
                    (MappedRegistry<ConfiguredFeature<?, ?>>) registryView.getOptional(Registries.CONFIGURED_FEATURE).get();
                // The cast to MappedRegistry gives access to register, which adds entries during
                // setup.
                MappedRegistry<PlacedFeature> placedRegistry = 
                    (MappedRegistry<PlacedFeature>) registryView.getOptional(Registries.PLACED_FEATURE).get();

                // 注册所有配置矿物
                for (OreConfigEntry ore : config.getCommonConfig().getOres()) {
                    // Each entry registers into both registries under the same id.
                    registerOre(configuredRegistry, placedRegistry, ore);
                }

                DeepUnderWorld.LOGGER.info("✅ 地下世界矿物注册完成");
            }
        });

        // Runs immediately, not in the callback, so biome additions name placed keys before the
        // features exist; they resolve after the callback has registered them.
        for (OreConfigEntry ore : config.getCommonConfig().getOres()) {
            // 地下世界中所有的生物群系生成所有矿物
            ResourceKey<PlacedFeature> placedKey = ResourceKey.create(
                Registries.PLACED_FEATURE,
                featureId(ore));
            
            // The selector repeats registerOre's mod and block checks, so an ore that registerOre
            // skips never gets its key added to a biome.
            BiomeModifications.addFeature(
                context -> context.canGenerateIn(DEEP_UNDERWORLD_STEM) && FabricLoader.getInstance().isModLoaded(ore.namespace) && BuiltInRegistries.BLOCK.get(Identifier.fromNamespaceAndPath(ore.namespace, ore.name)).isPresent(),
                GenerationStep.Decoration.UNDERGROUND_ORES,
                placedKey
            );
        }
    }

    // The id of a configured ore's configured and placed features: one per mod and name.
    private static Identifier featureId(OreConfigEntry ore) {
        // Namespace "minecraft" and name "diamond_ore" give the mod's id with path
        // "minecraft/diamond_ore", used for both the configured and the placed key.
        return DeepUnderWorld.id(ore.namespace + "/" + ore.name);
    }

    /**
     * 注册单个矿物
     */
    private static void registerOre(
        MappedRegistry<ConfiguredFeature<?, ?>> configuredRegistry,
        MappedRegistry<PlacedFeature> placedRegistry,
        OreConfigEntry oreConfig) {
        // 检查 mod 是否已加载
        if (!FabricLoader.getInstance().isModLoaded(oreConfig.namespace)) {
            DeepUnderWorld.LOGGER.warn("⚠️ Mod {} 未加载，跳过矿物 {}", 
                oreConfig.namespace,
                oreConfig.name);
            return;
        }
        
        // 获取矿石方块
        Identifier blockId = Identifier.fromNamespaceAndPath(oreConfig.namespace, oreConfig.name);
        // Looked up by namespace and name; a missing block is logged and skipped, matching the
        // biome selector.
        Block oreBlock = BuiltInRegistries.BLOCK.get(blockId)
            .map(Holder::value)
            .orElse(null);
        
        if (oreBlock == null) {
            DeepUnderWorld.LOGGER.warn("⚠️ 找不到矿物方块 {}", oreConfig.getFullId());
            return;
        }

        // 创建 Resource key
        ResourceKey<ConfiguredFeature<?, ?>> configuredKey = ResourceKey.create(
            Registries.CONFIGURED_FEATURE, 
            featureId(oreConfig));

        // Same id as the configured key, but in a different registry, so the two do not clash.
        ResourceKey<PlacedFeature> placedKey = ResourceKey.create(
            Registries.PLACED_FEATURE,
            featureId(oreConfig));
        
        // 创建配置好的矿石放置
        OreConfiguration oreFeatureConfig = new OreConfiguration(
            new BlockStateMatchTest(Blocks.STONE.defaultBlockState()),  // 只替换石头
            oreBlock.defaultBlockState(),                               // 要生成的矿石
            oreConfig.size);                                            // 矿脉大小
        
        // The ore feature replaces only plain stone's default state with the ore block's default
        // state, in veins of the configured size.
        ConfiguredFeature<OreConfiguration, ?> configuredFeature = new ConfiguredFeature<>(
            Feature.ORE,
            oreFeatureConfig
        );
        // The holder is fetched back right after registering so that the placed feature points at
        // the registered entry.
        configuredRegistry.register(configuredKey, configuredFeature, RegistrationInfo.BUILT_IN);

        // 创建placement modifiers
        // 获取已注册的 configured feature的引用
        Holder<ConfiguredFeature<?, ?>> featureHolder = 
            configuredRegistry.get(configuredKey).orElseThrow();

        // Per chunk: count attempts, each moved to a random x/z in the chunk at a uniform y
        // between minY and maxY, then kept only if the biome lists this feature; count 8 with minY
        // -64 and maxY 0 gives 8 tries spread over that band.
        List<PlacementModifier> modifiers = List.of(
            // 每区块尝试生成多少次
            CountPlacement.of(oreConfig.count), 
            // 在区块内随机分布
            InSquarePlacement.spread(), 
            // 在此高度区间内生成
            HeightRangePlacement.uniform(
            VerticalAnchor.absolute(oreConfig.minY),
            VerticalAnchor.absolute(oreConfig.maxY)),
            // 根据生物群系过滤放置
            BiomeFilter.biome()
        );
        PlacedFeature placedFeature = new PlacedFeature(featureHolder, modifiers);
        placedRegistry.register(placedKey, placedFeature, RegistrationInfo.BUILT_IN);
        // Logged once per registered ore for each registry view that triggers the callback.
        DeepUnderWorld.LOGGER.info("  ✓ 注册矿物 {}", oreConfig.getFullId());
    }
}

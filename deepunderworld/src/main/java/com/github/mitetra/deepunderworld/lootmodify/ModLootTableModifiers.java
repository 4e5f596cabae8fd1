/*
 * Adds one extra pool to the vanilla simple dungeon chest loot table, built from the configured
 * dungeon loot list and gated by a location check so that it only rolls inside the DEEP_UNDERWORLD
 * dimension. register reads the list once and hooks the loot table modify event. The callback
 * filters by table key and passes each config entry to addLootItem, which resolves the item and
 * appends a weighted entry with a random count. Entries whose mod namespace isn't loaded, or whose
 * id isn't in the item registry, are skipped with a warning.
 */
package com.github.mitetra.deepunderworld.lootmodify;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.github.mitetra.deepunderworld.config.Config;
import com.github.mitetra.deepunderworld.config.LootConfigEntry;

import java.util.List;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.advancements.predicates.LocationPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class ModLootTableModifiers {

    // ✅ 刷怪笼战利品表的 ResourceKey
    private static final ResourceKey<LootTable> SIMPLE_DUNGEON_LOOT =
        ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse("chests/simple_dungeon"));

    /**
     * The list is fetched once here and captured by the event callback, which reuses it each time
     * loot tables are built.
     */
    public static void register(Config config) {
        // ✅ 使用 Config 中的 getDungeonLoot() 方法
        List<LootConfigEntry> lootList = config.getCommonConfig().getDungeonLoot();
        DeepUnderWorld.LOGGER.info("📋 刷怪笼战利品：共 {} 种", lootList.size());

        // 注册战利品表修改事件
        LootTableEvents.MODIFY.register((key, tableBuilder, source, holder) -> {
            // ✅ 只修改刷怪笼战利品表
            if (SIMPLE_DUNGEON_LOOT.equals(key)) {
                // The new pool rolls 1 to 3 times, and each roll picks one entry by weight; for
                // example, weights 3 and 1 give odds of 75% and 25%.
                DeepUnderWorld.LOGGER.info("✅ 正在修改刷怪笼战利品表（仅地下世界生效）...");

                // 创建新的战利品池，添加地下世界的战利品
                LootPool.Builder poolBuilder = LootPool.lootPool()
                    .setRolls(UniformGenerator.between(1.0F, 3.0F))
                    .when(LocationCheck.checkLocation(
                        LocationPredicate.Builder.location()
                            .setDimension(DeepUnderWorld.DEEP_UNDERWORLD)
                    ));

                // This counts only entries that were actually resolved and added, so it can be
                // lower than lootList.size(). The pool is attached even when the count is zero.
                int addedCount = 0;
                for (LootConfigEntry lootConfig : lootList) {
                    if (addLootItem(poolBuilder, lootConfig)) {
                        addedCount++;
                    }
                }

                // 将修改后的池添加到战利品表
                tableBuilder.withPool(poolBuilder);

                DeepUnderWorld.LOGGER.info("✅ 刷怪笼战利品表修改完成，添加了 {} 种物品（仅地下世界生效）", addedCount);
            }
        });
    }

    /**
     * 向战利品池中添加物品
     */
    private static boolean addLootItem(LootPool.Builder poolBuilder, LootConfigEntry config) {
        // 检查 Mod 是否已加载
        if (!FabricLoader.getInstance().isModLoaded(config.namespace)) {
            // The loaded-mod check runs first, so that ids from absent mods never reach the
            // registry lookup.
            DeepUnderWorld.LOGGER.warn("  ⏭️  跳过 [{}]：Mod [{}] 未加载",
                config.name, config.namespace);
            return false;
        }

        // 查找物品
        Holder<Item> itemHolder = BuiltInRegistries.ITEM.get(
                Identifier.fromNamespaceAndPath(config.namespace, config.name)
        ).orElse(null);

        // orElse(null) turns an unknown id into null, which is rejected here.
        if (itemHolder == null) {
            DeepUnderWorld.LOGGER.warn("  ⏭️  跳过 [{}]：找不到该物品", config.getFullId());
            return false;
        }

        // Each drop's stack size is drawn uniformly between minCount and maxCount.
        Item item = itemHolder.value();

        // ✅ 按权重加入战利品池
        poolBuilder.add(
            LootItem.lootTableItem(item)
                .setWeight(config.weight)  // 权重越大越容易抽到
                .apply(SetItemCountFunction.setCount(
                    UniformGenerator.between(config.minCount, config.maxCount)
                ))
        );

        DeepUnderWorld.LOGGER.info("  ✅ 添加战利品 [{}] 权重:{} 数量:{}-{}",
            config.getFullId(),
            config.weight,
            config.minCount,
            config.maxCount
        );

        // Returning true lets register increment addedCount.
        return true;
    }
}

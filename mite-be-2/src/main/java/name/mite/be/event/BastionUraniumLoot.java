/*
 * Adds one extra pool to each of eight chest loot tables: the four vanilla bastion chests and four
 * underground bastion chests in the repurposed_structures namespace. The pool gives one stack of
 * one to three uranium crystals. Unlike the ancient city hook, no table source is checked, so a
 * matching table gets the pool whatever its source.
 */
package name.mite.be.event;

import java.util.Set;

import name.mite.be.dimension.EntryPointBlocks;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public final class BastionUraniumLoot {
    private static final Set<ResourceKey<LootTable>> TABLES = Set.of(
            key("minecraft", "chests/bastion_bridge"),
            key("minecraft", "chests/bastion_hoglin_stable"),
            key("minecraft", "chests/bastion_other"),
            key("minecraft", "chests/bastion_treasure"),
            key("repurposed_structures", "chests/bastions/underground/bridge"),
            key("repurposed_structures", "chests/bastions/underground/other"),
            key("repurposed_structures", "chests/bastions/underground/skeleton_horse_stable"),
            key("repurposed_structures", "chests/bastions/underground/treasure")
    );

    private BastionUraniumLoot() {
    }

    private static ResourceKey<LootTable> key(String namespace, String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, path));
    }

    public static void initialize() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Keys are matched by equality against the fixed set, and every other table is left
            // unchanged.
            if (!TABLES.contains(key)) {
                return;
            }

            // A single roll adds the block's item form, with its count set uniformly between 1 and
            // 3.
            tableBuilder.withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(EntryPointBlocks.URANIUM_CRYSTAL.asItem())
                            .apply(SetItemCountFunction.setCount(UniformGenerator.between(1.0F, 3.0F)))));
        });
    }
}

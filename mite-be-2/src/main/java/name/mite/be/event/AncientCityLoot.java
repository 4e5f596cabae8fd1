/*
 * Adds two pools to the vanilla ancient city chest loot table, and only when that table's source
 * is built-in. The first pool gives one ancient metal. The second rolls zero to three times, each
 * roll picking mithril or diamond at equal weight. If the structure registry contains the
 * repurposed_structures ocean ancient city, both pools get a condition that excludes chests inside
 * that structure. Otherwise the pools apply in every ancient city chest.
 */
package name.mite.be.event;

import java.util.Optional;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.advancements.predicates.LocationPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public final class AncientCityLoot {
    private static final ResourceKey<LootTable> ANCIENT_CITY_LOOT_TABLE =
            ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "chests/ancient_city"));
    private static final ResourceKey<Structure> OCEAN_ANCIENT_CITY = ResourceKey.create(
            Registries.STRUCTURE, Identifier.fromNamespaceAndPath("repurposed_structures", "ancient_city_ocean"));

    private AncientCityLoot() {
    }

    /**
     * The result is empty when the structure registry or the ocean city key cannot be found, and
     * the pools then stay unconditional. When found, the single holder is wrapped in a direct set
     * and the location check is inverted, so the condition passes only outside that structure.
     */
    private static Optional<LootItemCondition.Builder> notInOceanCity(HolderLookup.Provider registries) {
        return registries.lookup(Registries.STRUCTURE)
                .flatMap(lookup -> lookup.get(OCEAN_ANCIENT_CITY))
                .map(holder -> InvertedLootItemCondition.invert(
                        LocationCheck.checkLocation(LocationPredicate.Builder.location()
                                .setStructures(HolderSet.direct(holder)))));
    }

    public static void initialize() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            if (!source.isBuiltin() || !ANCIENT_CITY_LOOT_TABLE.equals(key)) {
                return;
            }

            Optional<LootItemCondition.Builder> notOcean = notInOceanCity(registries);

            // No rolls are set here, so the pool keeps its default of one roll.
            LootPool.Builder metal = LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModItems.ANCIENT_METAL));
            // The same condition builder is attached to both pools.
            notOcean.ifPresent(metal::when);
            tableBuilder.withPool(metal);

            // The roll count is drawn uniformly from 0 to 3. With weights of 1 each, every roll is
            // an even choice between mithril and diamond.
            LootPool.Builder rare = LootPool.lootPool()
                    .setRolls(UniformGenerator.between(0.0F, 3.0F))
                    .add(LootItem.lootTableItem(ModItems.MITHRIL).setWeight(1))
                    .add(LootItem.lootTableItem(Items.DIAMOND).setWeight(1));
            notOcean.ifPresent(rare::when);
            tableBuilder.withPool(rare);
        });
    }
}

/*
 * Appends extra pools to certain built-in chest loot tables through Fabric's loot table modify
 * event. The table key is tested against fixed sets in order, and the first set that matches
 * decides the additions before returning. The additions are one-roll pools that point to mod loot
 * tables for underworld loot and knowledge books, and the simple dungeon also gets a chance at
 * ancient metal. Only pointers to those nested tables are added here; the items themselves come
 * from the referenced tables.
 */
package name.mite.be.event;

import java.util.Set;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public final class UnderworldDungeonLoot {
    private static final ResourceKey<LootTable> SIMPLE_DUNGEON_LOOT_TABLE = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("minecraft", "chests/simple_dungeon")
    );
    private static final ResourceKey<LootTable> DUNGEON_KNOWLEDGE_BOOKS = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mite-be-2", "chests/dungeon_knowledge_books")
    );
    private static final ResourceKey<LootTable> NETHER_KNOWLEDGE_BOOKS = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mite-be-2", "chests/nether_knowledge_books")
    );
    private static final ResourceKey<LootTable> OVERWORLD_UNDERWORLD_LOOT = ResourceKey.create(
            Registries.LOOT_TABLE,
            Identifier.fromNamespaceAndPath("mite-be-2", "chests/overworld_underworld_dungeon_loot")
    );

    /**
     * Overworld and nether chests get both underworld loot and books. The "an" grand bastion
     * chests get nether books only, and outposts get dungeon books only.
     */
    private static final Set<ResourceKey<LootTable>> OVERWORLD_CHESTS = Set.of(
            vanillaChest("abandoned_mineshaft")
    );
    private static final Set<ResourceKey<LootTable>> NETHER_CHESTS = Set.of(
            vanillaChest("bastion_treasure"),
            vanillaChest("bastion_other"),
            vanillaChest("bastion_bridge"),
            vanillaChest("bastion_hoglin_stable"),
            vanillaChest("nether_bridge")
    );
    private static final Set<ResourceKey<LootTable>> AMETHYST_NETHER_CHESTS = Set.of(
            modChest("an", "grand_bastion/armory"),
            modChest("an", "grand_bastion/bone"),
            modChest("an", "grand_bastion/brewery"),
            modChest("an", "grand_bastion/explosive"),
            modChest("an", "grand_bastion/supply"),
            modChest("an", "grand_bastion/treasure")
    );
    private static final Set<ResourceKey<LootTable>> OUTPOST_CHESTS = Set.of(
            vanillaChest("pillager_outpost"),
            modChest("repurposed_structures", "outposts/badlands"),
            modChest("repurposed_structures", "outposts/basalt"),
            modChest("repurposed_structures", "outposts/birch"),
            modChest("repurposed_structures", "outposts/crimson"),
            modChest("repurposed_structures", "outposts/dappled"),
            modChest("repurposed_structures", "outposts/desert"),
            modChest("repurposed_structures", "outposts/giant_tree_taiga"),
            modChest("repurposed_structures", "outposts/icy"),
            modChest("repurposed_structures", "outposts/jungle"),
            modChest("repurposed_structures", "outposts/mangrove"),
            modChest("repurposed_structures", "outposts/nether_brick"),
            modChest("repurposed_structures", "outposts/oak"),
            modChest("repurposed_structures", "outposts/ocean"),
            modChest("repurposed_structures", "outposts/savanna"),
            modChest("repurposed_structures", "outposts/snowy"),
            modChest("repurposed_structures", "outposts/soul"),
            modChest("repurposed_structures", "outposts/taiga"),
            modChest("repurposed_structures", "outposts/warped")
    );

    /**
     * Adds the chests/ prefix, so ("repurposed_structures", "outposts/icy") becomes
     * repurposed_structures:chests/outposts/icy.
     */
    private static ResourceKey<LootTable> modChest(String namespace, String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, "chests/" + path));
    }

    private static ResourceKey<LootTable> vanillaChest(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "chests/" + path));
    }

    private UnderworldDungeonLoot() {
    }

    // appends underworld loot and knowledge book pools to built-in chest tables
    public static void initialize() {
        // Each call registers another listener, so calling initialize twice would add every pool
        // twice.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Tables whose source is not built-in, such as ones supplied by a data pack, are left
            // unchanged.
            if (!source.isBuiltin()) return;
            if (OVERWORLD_CHESTS.contains(key)) {
                addUnderworldLoot(tableBuilder);
                addBooks(tableBuilder, DUNGEON_KNOWLEDGE_BOOKS);
                return;
            }
            if (NETHER_CHESTS.contains(key)) {
                addUnderworldLoot(tableBuilder);
                addBooks(tableBuilder, NETHER_KNOWLEDGE_BOOKS);
                return;
            }
            if (AMETHYST_NETHER_CHESTS.contains(key)) {
                addBooks(tableBuilder, NETHER_KNOWLEDGE_BOOKS);
                return;
            }
            // outposts get only the dungeon knowledge books, no underworld loot
            if (OUTPOST_CHESTS.contains(key)) {
                addBooks(tableBuilder, DUNGEON_KNOWLEDGE_BOOKS);
                return;
            }
            // After the earlier returns, the vanilla simple dungeon is the only table left to
            // modify; any other key returns here.
            if (!SIMPLE_DUNGEON_LOOT_TABLE.equals(key)) return;

            // No roll count is set on this pool, and its one entry passes with chance 0.08, so a
            // chest gets ancient metal about 8 times in 100.
            tableBuilder.withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModItems.ANCIENT_METAL)
                            .when(LootItemRandomChanceCondition.randomChance(0.08f))));
            addUnderworldLoot(tableBuilder);
            addBooks(tableBuilder, DUNGEON_KNOWLEDGE_BOOKS);
        });
    }

    /**
     * A single roll of the nested underworld table, which decides which items appear.
     */
    private static void addUnderworldLoot(LootTable.Builder tableBuilder) {
        tableBuilder.withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0f))
                .add(NestedLootTable.lootTableReference(OVERWORLD_UNDERWORLD_LOOT)));
    }

    /**
     * The books argument picks the dungeon or nether book table, so one helper serves every chest
     * group.
     */
    private static void addBooks(LootTable.Builder tableBuilder, ResourceKey<LootTable> books) {
        // one roll of the nested book table
        tableBuilder.withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0f))
                .add(NestedLootTable.lootTableReference(books)));
    }
}

/*
 * Rolls chest loot tables with a chest context at the world origin and checks what the mod adds or
 * puts in place of the usual contents. Each roll is reduced to a map from item path to total
 * count, and books and underworld read that map. Several tests loop over many rolls, because the
 * contents are random and only counts or totals can be bounded.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ChestLootTest {
    // What one chest of the table holds, by item path (vanilla tables hold only what the mod adds here).
    static Map<String, Integer> roll(String table) {
        // Only the origin is supplied, which is enough for the chest parameter set. The level is
        // the test player's.
        LootParams params = new LootParams.Builder(TestBoot.player().level()).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
        List<ItemStack> items = Boot.server().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(table))).getRandomItems(params);
        Map<String, Integer> counts = new TreeMap<>();
        // Stacks of the same item are added together, so a table that splits one drop across
        // several stacks still gives one count. The TreeMap keeps failure messages in a stable
        // order.
        for (ItemStack stack : items) counts.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath(), stack.getCount(), Integer::sum);
        return counts;
    }

    /**
     * Sums the counts of knowledge_book_<kind> for each kind given. Kinds that are absent add 0.
     */
    static int books(Map<String, Integer> chest, String... kinds) {
        int n = 0;
        for (String kind : kinds) n += chest.getOrDefault("knowledge_book_" + kind, 0);
        return n;
    }

    static int underworld(Map<String, Integer> chest) {
        // Counts the distinct underworld item kinds present, not their quantity, so two stacks of
        // mithril nugget still count as 1.
        return (int) chest.keySet().stream().filter(k -> k.matches("(mithril|hardstone|ancient_metal|diamond)_nugget|mercury")).count();
    }

    @Test
    void ancientCityChestsGetOneAncientMetalAndUpToThreeMithrilOrDiamonds() {
        int mithril = 0, diamond = 0;
        for (int i = 0; i < 100; i++) {
            Map<String, Integer> chest = roll("minecraft:chests/ancient_city");
            // Every ancient city chest holds exactly one ancient metal.
            assertEquals(1, chest.get("ancient_metal"));
            int rare = chest.getOrDefault("mithril", 0) + chest.getOrDefault("diamond", 0);
            // At most three entries means nothing besides ancient metal, mithril and diamond, with
            // three or fewer of the rare two combined.
            assertTrue(rare <= 3 && chest.size() <= 3, "" + chest);
            mithril += chest.getOrDefault("mithril", 0);
            diamond += chest.getOrDefault("diamond", 0);
        }
        // Over 100 rolls both rare items must appear more than 20 times, so neither one is left
        // out.
        assertTrue(mithril > 20 && diamond > 20, mithril + " " + diamond);
    }

    @Test
    void structureChestsGetUnderworldLootKnowledgeBooksAndUranium() {
        Map<String, Integer> mineshaft = roll("minecraft:chests/abandoned_mineshaft");
        // A mineshaft chest holds one underworld item kind and one underworld or moons book, and
        // the size of 2 allows nothing else.
        assertEquals(List.of(1, 1, 2), List.of(underworld(mineshaft), books(mineshaft, "underworld", "moons"), mineshaft.size()), "" + mineshaft);
        Map<String, Integer> bridge = roll("minecraft:chests/nether_bridge");
        assertEquals(List.of(1, 1, 2), List.of(underworld(bridge), books(bridge, "nether"), bridge.size()), "" + bridge);
        // The grand bastion supply chest holds only a single nether book.
        assertEquals(Map.of("knowledge_book_nether", 1), roll("an:chests/grand_bastion/supply"));
        for (String outpost : List.of("minecraft:chests/pillager_outpost", "repurposed_structures:chests/outposts/icy")) {
            Map<String, Integer> chest = roll(outpost);
            // Both outposts hold one book and nothing more.
            assertEquals(List.of(1, 1), List.of(books(chest, "underworld", "moons"), chest.size()), "" + chest);
        }
        Map<String, Integer> bastion = roll("minecraft:chests/bastion_treasure");
        int uranium = bastion.get("uranium_crystal");
        assertTrue(uranium >= 1 && uranium <= 3);
        // Bastion treasure holds 1 to 3 uranium crystals, one underworld item kind and a nether
        // book, three kinds in all.
        assertEquals(List.of(1, 1, 3), List.of(underworld(bastion), books(bastion, "nether"), bastion.size()), "" + bastion);
        Map<String, Integer> underground = roll("repurposed_structures:chests/bastions/underground/treasure");
        assertEquals(List.of("uranium_crystal"), List.copyOf(underground.keySet()));
        int metal = 0;
        // Over 500 dungeon rolls, ancient metal must total 16 to 69. Every roll holds one
        // underworld item kind and one book.
        for (int i = 0; i < 500; i++) {
            Map<String, Integer> dungeon = roll("minecraft:chests/simple_dungeon");
            metal += dungeon.getOrDefault("ancient_metal", 0);
            assertEquals(List.of(1, 1), List.of(underworld(dungeon), books(dungeon, "underworld", "moons")), "" + dungeon);
        }
        assertTrue(metal > 15 && metal < 70, "" + metal);
    }
}

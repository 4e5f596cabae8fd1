/*
 * Checks item definitions from several angles: stats of items handed out by the give command,
 * durability of mod and overridden vanilla gear, the contents and icon of the mod creative tab,
 * and tooltip text. give() empties the inventory before each command so the new stack always lands
 * in slot 0.
 */
package name.mite.be.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.talisman.Talismans;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class ItemsTest {
    /**
     * Every call clears the inventory and enables dev mode before running /give, so two calls in
     * one expression each inspect a fresh stack.
     */
    static ItemStack give(String id) {
        TestBoot.player().getInventory().clearContent();
        System.setProperty("mitebe2.devMode", "true");
        TestBoot.run("/give @s mite-be-2:" + id);
        return TestBoot.player().getInventory().getItem(0);
    }

    /**
     * Reads max damage from a new stack, which reflects the item's default components.
     */
    static int durability(Item item) {
        return new ItemStack(item).getMaxDamage();
    }

    static List<String> text(ItemStack stack) {
        // Renders tooltip lines with an empty context and the normal flag, then converts each line
        // to plain text.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, TestBoot.player(), TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
    }

    @Test
    void givenItemsHaveTheirStats() {
        assertEquals(List.of(16, 2), List.of(give("salad").getMaxStackSize(), give("salad").get(DataComponents.FOOD).nutrition()));
        assertEquals(List.of(3, 3, 10), List.of(give("blueberries").get(DataComponents.FOOD).nutrition(),
                give("orange").get(DataComponents.FOOD).nutrition(), give("cooked_tiger_meat").get(DataComponents.FOOD).nutrition()));
        assertEquals(List.of(1, true), List.of(give("leather_backpack").getMaxStackSize(), give("leather_backpack").has(DataComponents.CONTAINER)));
        assertEquals(List.of(1, true), List.of(give("talisman_bag").getMaxStackSize(), give("talisman_bag").has(DataComponents.BUNDLE_CONTENTS)));
        assertEquals(List.of(true, 64), List.of(give("witch_artifact").get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE), give("zombie_talisman").getMaxStackSize()));
        assertEquals(1, give("knowledge_book_nether").getMaxStackSize());
        assertEquals(List.of(20, 64, 15, 12), List.of(give("water_bag").getMaxDamage(), give("water_filter_cartridge").getMaxDamage(),
                give("obsidian_ingot_mould").getMaxDamage(), give("mesh_sieve").getMaxDamage()));
        // The chestplate durabilities are all multiples of 16, for example 30 × 16 = 480 for
        // hardstone.
        assertEquals(List.of(30 * 16, 8 * 16, 33 * 16, 43 * 16, 47 * 16, 52 * 16), List.of(durability(ModItems.HARDSTONE_CHESTPLATE),
                durability(ModItems.IRON_CHESTPLATE), durability(ModItems.DIAMOND_CHESTPLATE), durability(ModItems.MITHRIL_CHESTPLATE),
                durability(ModItems.REINFORCED_MITHRIL_CHESTPLATE), durability(ModItems.REINFORCED_MITHRIL_II_CHESTPLATE)));

        ServerPlayer p = TestBoot.player();
        // From food level 2, eating one salad (nutrition 2) gives 4 and leaves one bowl behind.
        p.getFoodData().setFoodLevel(2);
        TestBoot.use(new ItemStack(ModItems.SALAD, 2));
        Boot.tick(40);
        assertEquals(List.of(4, 1), List.of(p.getFoodData().getFoodLevel(), TestBoot.count(Items.BOWL)));
    }

    @Test
    void gearDurabilityFollowsTheMaterialsAndTheVanillaOverrides() {
        assertEquals(List.of(16, 300, 2031, 40, 160, 400), List.of(durability(ModItems.FLINT_PICKAXE), durability(ModItems.HARDSTONE_PICKAXE),
                durability(ModItems.MITHRIL_PICKAXE), durability(ModItems.FLINT_KNIFE), durability(ModItems.IRON_KNIFE), durability(ModItems.DIAMOND_KNIFE)));
        // Vanilla items carry overridden durabilities, for example 100 for the iron pickaxe.
        assertEquals(List.of(100, 937, 1184, 22, 150), List.of(durability(Items.IRON_PICKAXE), durability(Items.DIAMOND_PICKAXE),
                durability(Items.NETHERITE_CHESTPLATE), durability(Items.LEATHER_HELMET), durability(ModItems.IRON_BATTLEAXE)));
    }

    @Test
    void theCreativeTabListsModTalismanAndVanillaItems() {
        TestBoot.player();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ModCreativeTab.KEY.identifier());
        List<Item> items = tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
        assertTrue(items.containsAll(List.of(ModItems.SALAD, ModItems.MESH_SIEVE, Items.GOLDEN_APPLE, Talismans.TALISMAN_BAG, ModItems.KNOWLEDGE_BOOKS.get(
                name.mite.be.knowledge.KnowledgeBook.MOONS), Talismans.item(name.mite.be.talisman.TalismanType.ZOMBIE))));
        assertEquals(ModItems.HARDSTONE_INGOT, tab.getIconItem().getItem());
    }

    @Test
    void tooltipsShowDescriptionsFusionsTemplatesAndTalismanLines() {
        // The elemental core is expected to render exactly seven tooltip lines.
        assertEquals(7, text(new ItemStack(ModItems.ELEMENTAL_CORE)).size());
        ItemStack hammer = new ItemStack(ModItems.NETHERITE_WARHAMMER);
        hammer.set(ModDataComponents.HAMMER_AOE, true);
        assertTrue(text(hammer).contains("Mines in a 3x3 area"));
        assertTrue(text(new ItemStack(Items.NETHER_STAR)).contains("-20% damage from wither skeletons"));
        assertTrue(text(give("zombie_talisman")).contains("-10% damage from zombies"));
        // subList(1, 3) takes the second and third tooltip lines, right after the item name.
        assertEquals(List.of("Right-click to activate", "Cost: 160 XP points"), text(new ItemStack(ModItems.IRON_UPGRADE_TEMPLATE)).subList(1, 3));
        // The durability line is absent at first and appears on a vanilla pickaxe once the
        // talisman knowledge book has been given.
        assertTrue(!text(new ItemStack(Items.IRON_PICKAXE)).contains("Durability: 100 / 100"));
        give("knowledge_book_talisman");
        assertTrue(text(new ItemStack(Items.IRON_PICKAXE)).contains("Durability: 100 / 100"));
    }
}

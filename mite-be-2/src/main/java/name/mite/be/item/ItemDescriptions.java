/*
 * Builds, once when the class loads, an unmodifiable map from item to the extra tooltip lines it
 * shows. Most entries are written out by hand. Two groups are generated: ore XP lines come from
 * OreXpValues.XP_POINTS, and the Attribute Tome's per-skill lines come from StatType. Items that
 * share a note also share a single unmodifiable list instance. Everything is filled into a mutable
 * HashMap and then frozen with Map.copyOf.
 */
package name.mite.be.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.mite.be.block.ModBlocks;
import name.mite.be.event.OreXpValues;
import name.mite.be.stats.StatType;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The extra tooltip lines each item should show beyond the vanilla ones, keyed by the item.
 */
public final class ItemDescriptions {
    /**
     * Filled once during static initialisation and unmodifiable afterwards; looking up an item
     * with no entry returns null.
     */
    public static final Map<Item, List<Component>> DESCRIPTIONS = buildDescriptions();

    private ItemDescriptions() {
    }

    /**
     * Entries are added in source order, and a later put for the same item replaces the earlier
     * list. Map.copyOf throws on a null key or value, so every ModItems and ModBlocks field used
     * here must already hold its item when this class first loads, or class initialisation fails.
     */
    private static Map<Item, List<Component>> buildDescriptions() {
        Map<Item, List<Component>> map = new HashMap<>();

        map.put(ModItems.RADIATION_PROTECTION_BLUEPRINT, List.of(
                Component.literal("Adds Radiation Protection to armor").withStyle(ChatFormatting.GRAY),
                Component.literal("Also protects against poison rain").withStyle(ChatFormatting.DARK_GREEN)));

        map.put(ModItems.UNPROCESSED_COPPER, List.of(Component.literal("Combine 3 to get raw copper").withStyle(ChatFormatting.GRAY)));

        // One list instance is reused for every plain and reinforced mithril piece, so changing
        // this text changes all eight tooltips at once.
        List<Component> mithrilSpeedNote = List.of(Component.literal("+10% speed (per equipped piece)").withStyle(ChatFormatting.BLUE));
        map.put(ModItems.MITHRIL_HELMET, mithrilSpeedNote);
        map.put(ModItems.MITHRIL_CHESTPLATE, mithrilSpeedNote);
        map.put(ModItems.MITHRIL_LEGGINGS, mithrilSpeedNote);
        map.put(ModItems.MITHRIL_BOOTS, mithrilSpeedNote);
        map.put(ModItems.REINFORCED_MITHRIL_HELMET, mithrilSpeedNote);
        map.put(ModItems.REINFORCED_MITHRIL_CHESTPLATE, mithrilSpeedNote);
        map.put(ModItems.REINFORCED_MITHRIL_LEGGINGS, mithrilSpeedNote);
        map.put(ModItems.REINFORCED_MITHRIL_BOOTS, mithrilSpeedNote);
        // The II tier gets its own list because its value is doubled (+20% against +10%).
        List<Component> mithrilSpeedNoteII = List.of(Component.literal("+20% speed (per equipped piece)").withStyle(ChatFormatting.BLUE));
        map.put(ModItems.REINFORCED_MITHRIL_II_HELMET, mithrilSpeedNoteII);
        map.put(ModItems.REINFORCED_MITHRIL_II_CHESTPLATE, mithrilSpeedNoteII);
        map.put(ModItems.REINFORCED_MITHRIL_II_LEGGINGS, mithrilSpeedNoteII);
        map.put(ModItems.REINFORCED_MITHRIL_II_BOOTS, mithrilSpeedNoteII);
        // This has the same text as mithrilSpeedNote but is a separate instance, so the diamond
        // and mithril notes can be edited independently.
        List<Component> reinforcedDiamondSpeedNote = List.of(Component.literal("+10% speed (per equipped piece)").withStyle(ChatFormatting.BLUE));
        map.put(ModItems.REINFORCED_DIAMOND_HELMET, reinforcedDiamondSpeedNote);
        map.put(ModItems.REINFORCED_DIAMOND_CHESTPLATE, reinforcedDiamondSpeedNote);
        map.put(ModItems.REINFORCED_DIAMOND_LEGGINGS, reinforcedDiamondSpeedNote);
        map.put(ModItems.REINFORCED_DIAMOND_BOOTS, reinforcedDiamondSpeedNote);

        // Vanilla items get entries too, because the map is keyed by Item and not by namespace.
        List<Component> netheriteArmorPenalty = List.of(Component.literal("-1 Armor").withStyle(ChatFormatting.GRAY));
        map.put(Items.NETHERITE_CHESTPLATE, netheriteArmorPenalty);
        map.put(Items.NETHERITE_LEGGINGS, netheriteArmorPenalty);

        map.put(ModItems.CHOCOLATE_COFFEE, List.of(
                Component.literal("+1 Hunger").withStyle(ChatFormatting.GRAY),
                Component.literal("Decreases sleepiness, up to twice a day").withStyle(ChatFormatting.GRAY)));

        // Ore XP tooltips. The numbers come straight from OreXpValues so editing the map can't leave a stale label
        // behind.
        OreXpValues.XP_POINTS.forEach((item, points) -> map.put(item, List.of(Component.literal("+" + points + " XP").withStyle(ChatFormatting.GREEN))));

        // From here on, an entry for an item that OreXpValues also lists would replace its XP
        // line, since HashMap.put keeps the last value.
        map.put(ModItems.ELEMENTAL_CORE, List.of(
                Component.literal("Combine with a Reinforced Diamond, Mithril").withStyle(ChatFormatting.GRAY),
                Component.literal("(any tier) or Netherite armor piece at a").withStyle(ChatFormatting.GRAY),
                Component.literal("crafting table for a clamped 14C-37C").withStyle(ChatFormatting.GRAY),
                Component.literal("body temperature").withStyle(ChatFormatting.GRAY),
                Component.literal("Important for travelling further distances").withStyle(ChatFormatting.GOLD),
                Component.literal("into the Nether").withStyle(ChatFormatting.GOLD)));

        // Blocks are keyed by their item form through asItem(), because the map holds Items and
        // not Blocks.
        map.put(ModBlocks.WATER_FILTER.asItem(), List.of(
                Component.literal("Needs a Water Filter Cartridge loaded in").withStyle(ChatFormatting.GRAY),
                Component.literal("to actually filter water").withStyle(ChatFormatting.GRAY)));

        map.put(ModItems.OBSIDIAN_INGOT_MOULD, List.of(Component.literal("Load into a furnace").withStyle(ChatFormatting.GRAY)));

        map.put(ModBlocks.NETHER_FURNACE.asItem(), List.of(Component.literal("Always lit, needs no fuel").withStyle(ChatFormatting.GRAY)));

        map.put(ModItems.MESH_SIEVE, List.of(
                Component.literal("Hold right-click on Gravel to sieve it").withStyle(ChatFormatting.GRAY),
                Component.literal("80% Flint/Shard/Nugget, 20% nothing").withStyle(ChatFormatting.GRAY)));

        map.put(ModItems.POTENT_CORE, List.of(
                Component.literal("Combine with a Mithril or Netherite Warhammer").withStyle(ChatFormatting.GRAY),
                Component.literal("at a crafting table to enable 3x3 mining").withStyle(ChatFormatting.GRAY)));

        // Logs and stems note that a workbench is needed, while leather has its own shorter line
        // without that requirement.
        List<Component> cutWithFlintKnife = List.of(Component.literal("Cut with Flint Knife at Workbench").withStyle(ChatFormatting.GRAY));
        List<Component> leatherCutWithFlintKnife = List.of(Component.literal("Cut with Flint Knife").withStyle(ChatFormatting.GRAY));
        map.put(Items.OAK_LOG, cutWithFlintKnife);
        map.put(Items.SPRUCE_LOG, cutWithFlintKnife);
        map.put(Items.BIRCH_LOG, cutWithFlintKnife);
        map.put(Items.JUNGLE_LOG, cutWithFlintKnife);
        map.put(Items.ACACIA_LOG, cutWithFlintKnife);
        map.put(Items.DARK_OAK_LOG, cutWithFlintKnife);
        map.put(Items.MANGROVE_LOG, cutWithFlintKnife);
        map.put(Items.CHERRY_LOG, cutWithFlintKnife);
        map.put(Items.PALE_OAK_LOG, cutWithFlintKnife);
        map.put(Items.CRIMSON_STEM, cutWithFlintKnife);
        map.put(Items.WARPED_STEM, cutWithFlintKnife);
        map.put(Items.LEATHER, leatherCutWithFlintKnife);

        // The skill list is generated from StatType so adding a skill automatically documents its Attribute Tome gain.
        List<Component> attributeTomeLines = new ArrayList<>(List.of(
                Component.literal("Right-click: permanently roll +1 point into a").withStyle(ChatFormatting.GRAY),
                Component.literal("random skill that hasn't hit its cap yet").withStyle(ChatFormatting.GRAY),
                Component.literal("Costs 30 Levels / 1395 XP").withStyle(ChatFormatting.AQUA)));
        // Tooltip lines follow the iteration order of StatType.all(), with one blue line per skill
        // between the cost line and the /stats footer.
        for (StatType type : StatType.all()) {
            // A per-point amount of 2.0 prints as "2" and 0.5 prints as "0.5", so whole numbers
            // never show a trailing ".0".
            String amount = formatPlain(type.getPerPointAmount());
            attributeTomeLines.add(Component.literal(type.getDisplayName() + ": +" + amount + type.getTooltipUnit() + " per point")
                    .withStyle(ChatFormatting.BLUE));
        }
        // This is appended after the loop so that the footer always comes last, below every skill
        // line.
        attributeTomeLines.add(Component.literal("Check your progress with /stats").withStyle(ChatFormatting.GRAY));
        // The ArrayList was needed for appending; copying freezes it like the other entries.
        map.put(ModItems.ATTRIBUTE_TOME, List.copyOf(attributeTomeLines));

        map.put(ModItems.DIM_ENDER_EYE, List.of(Component.literal("Doesn't have enough energy to light the portal").withStyle(ChatFormatting.GRAY)));
        map.put(ModItems.DAY_CRYSTAL, List.of(Component.literal("Use at night to skip straight to morning").withStyle(ChatFormatting.GRAY)));

        map.put(ModItems.REMISSION_POTION, List.of(Component.literal("Contains the illness").withStyle(ChatFormatting.GRAY)));
        map.put(ModItems.SERUM, List.of(Component.literal("Cures the zombie infection").withStyle(ChatFormatting.GREEN)));
        map.put(ModItems.RITUAL_KNIFE, List.of(
                Component.literal("Hold right-click to perform the ritual").withStyle(ChatFormatting.GRAY),
                Component.literal("Costs 9 hearts, drops Ritual Flesh").withStyle(ChatFormatting.GRAY),
                Component.literal("Before nightfall: summons a Blood Moon tonight").withStyle(ChatFormatting.DARK_RED)));

        // Relighting torches and lanterns.
        List<Component> relightTorch = List.of(Component.literal("Right-click with a Torch to relight").withStyle(ChatFormatting.GRAY));
        // The unlit torch fields are already Items, while UNLIT_LANTERN is a block and is
        // converted with asItem().
        map.put(ModBlocks.UNLIT_TORCH_ITEM, relightTorch);
        map.put(ModBlocks.UNLIT_COPPER_TORCH_ITEM, relightTorch);
        map.put(ModBlocks.UNLIT_LANTERN.asItem(), relightTorch);
        map.put(Items.SOUL_TORCH, List.of(Component.literal("Relights Lanterns to burn for 10 hours").withStyle(ChatFormatting.GRAY)));

        // The copy is unmodifiable, so callers cannot add or change tooltips at runtime.
        return Map.copyOf(map);
    }

    // Whole numbers without a trailing ".0" ("9", not "9.0"); fractional amounts are printed as they are ("4.5").
    private static String formatPlain(double value) {
        // The test holds exactly for whole values: 9.0 equals floor(9.0), so it prints "9"; 4.5
        // differs from 4.0, so String.valueOf gives "4.5"; -3.0 prints "-3".
        if (value == Math.floor(value)) {
            return Long.toString((long) value);
        }
        return String.valueOf(value);
    }
}

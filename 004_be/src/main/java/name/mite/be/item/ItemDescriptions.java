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

public final class ItemDescriptions {
	public static final Map<Item, List<Component>> DESCRIPTIONS = buildDescriptions();

	private ItemDescriptions() {}

	private static Map<Item, List<Component>> buildDescriptions() {
		Map<Item, List<Component>> descriptions = new HashMap<>();
		descriptions.put(ModItems.RADIATION_PROTECTION_BLUEPRINT,
				List.of(
						Component.literal("Adds Radiation Protection to armor").withStyle(ChatFormatting.GRAY),
						Component.literal("Also protects against poison rain").withStyle(ChatFormatting.DARK_GREEN)
				));
		descriptions.put(ModItems.UNPROCESSED_COPPER,
				List.of(Component.literal("Combine 3 to get raw copper").withStyle(ChatFormatting.GRAY)));
		List<Component> speedNote = List.of(
				Component.literal("+10% speed (per equipped piece)").withStyle(ChatFormatting.BLUE)
		);
		descriptions.put(ModItems.MITHRIL_HELMET, speedNote);
		descriptions.put(ModItems.MITHRIL_CHESTPLATE, speedNote);
		descriptions.put(ModItems.MITHRIL_LEGGINGS, speedNote);
		descriptions.put(ModItems.MITHRIL_BOOTS, speedNote);
		descriptions.put(ModItems.REINFORCED_MITHRIL_HELMET, speedNote);
		descriptions.put(ModItems.REINFORCED_MITHRIL_CHESTPLATE, speedNote);
		descriptions.put(ModItems.REINFORCED_MITHRIL_LEGGINGS, speedNote);
		descriptions.put(ModItems.REINFORCED_MITHRIL_BOOTS, speedNote);
		List<Component> speedNoteII = List.of(
				Component.literal("+20% speed (per equipped piece)").withStyle(ChatFormatting.BLUE)
		);
		descriptions.put(ModItems.REINFORCED_MITHRIL_II_HELMET, speedNoteII);
		descriptions.put(ModItems.REINFORCED_MITHRIL_II_CHESTPLATE, speedNoteII);
		descriptions.put(ModItems.REINFORCED_MITHRIL_II_LEGGINGS, speedNoteII);
		descriptions.put(ModItems.REINFORCED_MITHRIL_II_BOOTS, speedNoteII);
		List<Component> reinforcedDiamondNote = List.of(
				Component.literal("+10% speed (per equipped piece)").withStyle(ChatFormatting.BLUE)
		);
		descriptions.put(ModItems.REINFORCED_DIAMOND_HELMET, reinforcedDiamondNote);
		descriptions.put(ModItems.REINFORCED_DIAMOND_CHESTPLATE, reinforcedDiamondNote);
		descriptions.put(ModItems.REINFORCED_DIAMOND_LEGGINGS, reinforcedDiamondNote);
		descriptions.put(ModItems.REINFORCED_DIAMOND_BOOTS, reinforcedDiamondNote);
		List<Component> netheriteArmorPenalty = List.of(
				Component.literal("-1 Armor").withStyle(ChatFormatting.GRAY)
		);
		descriptions.put(Items.NETHERITE_CHESTPLATE, netheriteArmorPenalty);
		descriptions.put(Items.NETHERITE_LEGGINGS, netheriteArmorPenalty);
		descriptions.put(ModItems.CHOCOLATE_COFFEE,
				List.of(
						Component.literal("+1 Hunger, +4 Water").withStyle(ChatFormatting.GRAY),
						Component.literal("Decreases sleepiness, up to twice a day").withStyle(ChatFormatting.GRAY)
				));
		OreXpValues.XP_POINTS.forEach((item, points) -> descriptions.put(item,
				List.of(Component.literal("+" + points + " XP").withStyle(ChatFormatting.GREEN))));
		descriptions.put(ModItems.ELEMENTAL_CORE,
				List.of(
						Component.literal("Combine with a Reinforced Diamond, Mithril").withStyle(ChatFormatting.GRAY),
						Component.literal("(any tier) or Netherite armor piece at a").withStyle(ChatFormatting.GRAY),
						Component.literal("crafting table for a clamped 14C-37C").withStyle(ChatFormatting.GRAY),
						Component.literal("body temperature").withStyle(ChatFormatting.GRAY),
						Component.literal("Important for travelling further distances").withStyle(ChatFormatting.GOLD),
						Component.literal("into the Nether").withStyle(ChatFormatting.GOLD)
				));
		descriptions.put(ModBlocks.WATER_FILTER.asItem(),
				List.of(
						Component.literal("Needs a Water Filter Cartridge loaded in").withStyle(ChatFormatting.GRAY),
						Component.literal("to actually filter water").withStyle(ChatFormatting.GRAY)
				));
		descriptions.put(ModItems.OBSIDIAN_INGOT_MOULD,
				List.of(Component.literal("Load into a furnace").withStyle(ChatFormatting.GRAY)));
		descriptions.put(ModBlocks.NETHER_FURNACE.asItem(),
				List.of(Component.literal("Always lit - needs no fuel").withStyle(ChatFormatting.GRAY)));
		descriptions.put(ModItems.MESH_SIEVE,
				List.of(
						Component.literal("Hold right-click on Gravel to sieve it").withStyle(ChatFormatting.GRAY),
						Component.literal("80% Flint/Shard/Nugget, 20% nothing").withStyle(ChatFormatting.GRAY)
				));
		descriptions.put(ModItems.POTENT_CORE,
				List.of(
						Component.literal("Combine with a Mithril or Netherite Warhammer").withStyle(ChatFormatting.GRAY),
						Component.literal("at a crafting table to enable 3x3 mining").withStyle(ChatFormatting.GRAY)
				));
		List<Component> cutWithFlintKnife = List.of(
				Component.literal("Cut with Flint Knife").withStyle(ChatFormatting.GRAY)
		);
		descriptions.put(Items.OAK_LOG, cutWithFlintKnife);
		descriptions.put(Items.SPRUCE_LOG, cutWithFlintKnife);
		descriptions.put(Items.BIRCH_LOG, cutWithFlintKnife);
		descriptions.put(Items.JUNGLE_LOG, cutWithFlintKnife);
		descriptions.put(Items.ACACIA_LOG, cutWithFlintKnife);
		descriptions.put(Items.DARK_OAK_LOG, cutWithFlintKnife);
		descriptions.put(Items.MANGROVE_LOG, cutWithFlintKnife);
		descriptions.put(Items.CHERRY_LOG, cutWithFlintKnife);
		descriptions.put(Items.PALE_OAK_LOG, cutWithFlintKnife);
		descriptions.put(Items.CRIMSON_STEM, cutWithFlintKnife);
		descriptions.put(Items.WARPED_STEM, cutWithFlintKnife);
		descriptions.put(Items.LEATHER, cutWithFlintKnife);
		List<Component> attributeTomeLines = new ArrayList<>(List.of(
				Component.literal("Right-click: permanently roll +1 point into a").withStyle(ChatFormatting.GRAY),
				Component.literal("random skill that hasn't hit its cap yet").withStyle(ChatFormatting.GRAY),
				Component.literal("Costs 30 Levels / 1395 XP").withStyle(ChatFormatting.AQUA)
		));
		for (StatType type : StatType.all()) {
			String amount = formatPlain(type.getPerPointAmount());
			attributeTomeLines.add(Component.literal(
					type.getDisplayName() + ": +" + amount + type.getTooltipUnit() + " per point")
					.withStyle(ChatFormatting.BLUE));
		}
		attributeTomeLines.add(Component.literal("Check your progress with /stats").withStyle(ChatFormatting.GRAY));
		descriptions.put(ModItems.ATTRIBUTE_TOME, List.copyOf(attributeTomeLines));
		descriptions.put(ModItems.DIM_ENDER_EYE,
				List.of(Component.literal("Doesn't have enough energy to light the portal")
						.withStyle(ChatFormatting.GRAY)));
		descriptions.put(ModItems.SERUM,
				List.of(Component.literal("Cures the zombie infection").withStyle(ChatFormatting.GREEN)));
		descriptions.put(ModItems.RITUAL_KNIFE,
				List.of(
						Component.literal("Hold right-click to perform the ritual").withStyle(ChatFormatting.GRAY),
						Component.literal("Costs 9 hearts, drops Ritual Flesh").withStyle(ChatFormatting.GRAY),
						Component.literal("Before nightfall: summons a Blood Moon tonight").withStyle(ChatFormatting.DARK_RED)
				));
		return Map.copyOf(descriptions);
	}

	private static String formatPlain(double value) {
		if (value == Math.floor(value)) {
			return Long.toString((long) value);
		}
		return String.valueOf(value);
	}
}

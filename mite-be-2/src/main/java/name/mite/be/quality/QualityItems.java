package name.mite.be.quality;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/**
 * Lookup tables for the quality templates, each mapped to the {@link QualityTier} and base
 * material it belongs to, and for quality-eligible gear, each mapped to its category and
 * material rank.
 */
public final class QualityItems {
	/**
	 * Ranks are QualityTier ordinals, so reordering that enum changes every rank. 1.5 puts
	 * hardstone between the ordinal 1 and ordinal 2 tiers.
	 */
	private static final double HARDSTONE_RANK = 1.5;

	/** One eligible gear item: which bonus category it uses, and its material rank. */
	public record Entry(QualityCategory category, double materialRank) {
	}

	/**
	 * Built before the three maps below exist. buildGear must not touch them.
	 */
	private static final Map<Item, Entry> GEAR = buildGear();
	/**
	 * Filled only by the static block below and never changed afterwards.
	 */
	private static final Map<Item, QualityTier> TEMPLATE_TO_TIER = new HashMap<>();
	/**
	 * EnumMap iterates in QualityTier declaration order, so allTemplates() and allMaterials()
	 * follow tier order.
	 */
	private static final EnumMap<QualityTier, Item> TIER_TO_TEMPLATE = new EnumMap<>(QualityTier.class);
	private static final EnumMap<QualityTier, Item> TIER_TO_MATERIAL = new EnumMap<>(QualityTier.class);

	static {
		template(QualityTier.COPPER, ModItems.COPPER_UPGRADE_TEMPLATE, Items.COPPER_INGOT);
		template(QualityTier.IRON, ModItems.IRON_UPGRADE_TEMPLATE, Items.IRON_INGOT);
		template(QualityTier.GOLD, ModItems.GOLD_UPGRADE_TEMPLATE, Items.GOLD_INGOT);
		template(QualityTier.DIAMOND, ModItems.DIAMOND_UPGRADE_TEMPLATE, Items.DIAMOND);
		template(QualityTier.MITHRIL, ModItems.MITHRIL_UPGRADE_TEMPLATE, ModItems.MITHRIL);
		template(QualityTier.NETHERITE, ModItems.NETHERITE_UPGRADE_TEMPLATE, Items.NETHERITE_INGOT);
	}

	private QualityItems() {
	}

	/**
	 * Registers a tier's template and material. Registering a tier again overwrites both EnumMap
	 * values, but the old template stays mapped in TEMPLATE_TO_TIER.
	 */
	private static void template(QualityTier tier, Item template, Item material) {
		TEMPLATE_TO_TIER.put(template, tier);
		TIER_TO_TEMPLATE.put(tier, template);
		TIER_TO_MATERIAL.put(tier, material);
	}

	/** Eligible-by-material gear → category + material rank. */
	private static Map<Item, Entry> buildGear() {
		// add() uses put, so an item listed twice keeps the entry added last.
		Map<Item, Entry> gear = new HashMap<>();

		// Heavy weapons: one rank per material covers both battleaxe and warhammer. Hardstone sits at 1.5.
		add(gear, QualityCategory.HEAVY_WEAPON, QualityTier.COPPER.ordinal(), ModItems.COPPER_BATTLEAXE, ModItems.COPPER_WARHAMMER);
		add(gear, QualityCategory.HEAVY_WEAPON, QualityTier.IRON.ordinal(), ModItems.IRON_BATTLEAXE, ModItems.IRON_WARHAMMER);
		add(gear, QualityCategory.HEAVY_WEAPON, HARDSTONE_RANK, ModItems.HARDSTONE_BATTLEAXE, ModItems.HARDSTONE_WARHAMMER);
		add(gear, QualityCategory.HEAVY_WEAPON, QualityTier.DIAMOND.ordinal(), ModItems.DIAMOND_BATTLEAXE, ModItems.DIAMOND_WARHAMMER);
		add(gear, QualityCategory.HEAVY_WEAPON, QualityTier.MITHRIL.ordinal(), ModItems.MITHRIL_WARHAMMER);
		add(gear, QualityCategory.HEAVY_WEAPON, QualityTier.NETHERITE.ordinal(), ModItems.NETHERITE_BATTLEAXE, ModItems.NETHERITE_WARHAMMER);

		// Swords: ranked by tier index, hardstone at 1.5.
		add(gear, QualityCategory.SWORD, QualityTier.COPPER.ordinal(), Items.COPPER_SWORD);
		add(gear, QualityCategory.SWORD, QualityTier.IRON.ordinal(), Items.IRON_SWORD);
		add(gear, QualityCategory.SWORD, HARDSTONE_RANK, ModItems.HARDSTONE_SWORD);
		add(gear, QualityCategory.SWORD, QualityTier.GOLD.ordinal(), Items.GOLDEN_SWORD);
		add(gear, QualityCategory.SWORD, QualityTier.DIAMOND.ordinal(), Items.DIAMOND_SWORD);
		add(gear, QualityCategory.SWORD, QualityTier.MITHRIL.ordinal(), ModItems.MITHRIL_SWORD);
		add(gear, QualityCategory.SWORD, QualityTier.NETHERITE.ordinal(), Items.NETHERITE_SWORD);

		// Tools (pickaxe, axe, shovel): ranked by tier index, hardstone at 1.5.
		add(gear, QualityCategory.TOOL, QualityTier.COPPER.ordinal(), Items.COPPER_PICKAXE, Items.COPPER_AXE, Items.COPPER_SHOVEL);
		add(gear, QualityCategory.TOOL, QualityTier.IRON.ordinal(), Items.IRON_PICKAXE, Items.IRON_AXE, Items.IRON_SHOVEL);
		add(gear, QualityCategory.TOOL, HARDSTONE_RANK, ModItems.HARDSTONE_PICKAXE, ModItems.HARDSTONE_AXE, ModItems.HARDSTONE_SHOVEL);
		add(gear, QualityCategory.TOOL, QualityTier.GOLD.ordinal(), Items.GOLDEN_PICKAXE, Items.GOLDEN_AXE, Items.GOLDEN_SHOVEL);
		add(gear, QualityCategory.TOOL, QualityTier.DIAMOND.ordinal(), Items.DIAMOND_PICKAXE, Items.DIAMOND_AXE, Items.DIAMOND_SHOVEL);
		add(gear, QualityCategory.TOOL, QualityTier.MITHRIL.ordinal(), ModItems.MITHRIL_PICKAXE, ModItems.MITHRIL_AXE, ModItems.MITHRIL_SHOVEL);
		add(gear, QualityCategory.TOOL, QualityTier.NETHERITE.ordinal(), Items.NETHERITE_PICKAXE, Items.NETHERITE_AXE, Items.NETHERITE_SHOVEL);

		// Armour: all four slots of each material tier share one rank. Hardstone at 1.5.
		add(gear, QualityCategory.ARMOR, QualityTier.COPPER.ordinal(), Items.COPPER_HELMET, Items.COPPER_CHESTPLATE, Items.COPPER_LEGGINGS, Items.COPPER_BOOTS);
		// Iron rank covers both the mod's and vanilla iron armor.
		add(gear, QualityCategory.ARMOR, QualityTier.IRON.ordinal(),
			ModItems.IRON_HELMET, ModItems.IRON_CHESTPLATE, ModItems.IRON_LEGGINGS, ModItems.IRON_BOOTS,
			Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS);
		add(gear, QualityCategory.ARMOR, HARDSTONE_RANK, ModItems.HARDSTONE_HELMET, ModItems.HARDSTONE_CHESTPLATE, ModItems.HARDSTONE_LEGGINGS, ModItems.HARDSTONE_BOOTS);
		add(gear, QualityCategory.ARMOR, QualityTier.GOLD.ordinal(), Items.GOLDEN_HELMET, Items.GOLDEN_CHESTPLATE, Items.GOLDEN_LEGGINGS, Items.GOLDEN_BOOTS);
		// Diamond rank covers both the mod's and vanilla diamond armor.
		add(gear, QualityCategory.ARMOR, QualityTier.DIAMOND.ordinal(),
			ModItems.DIAMOND_HELMET, ModItems.DIAMOND_CHESTPLATE, ModItems.DIAMOND_LEGGINGS, ModItems.DIAMOND_BOOTS,
			Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS);
		// Mithril rank includes the reinforced-mithril armor sets.
		add(gear, QualityCategory.ARMOR, QualityTier.MITHRIL.ordinal(),
			ModItems.MITHRIL_HELMET, ModItems.MITHRIL_CHESTPLATE, ModItems.MITHRIL_LEGGINGS, ModItems.MITHRIL_BOOTS,
			ModItems.REINFORCED_MITHRIL_HELMET, ModItems.REINFORCED_MITHRIL_CHESTPLATE, ModItems.REINFORCED_MITHRIL_LEGGINGS, ModItems.REINFORCED_MITHRIL_BOOTS,
			ModItems.REINFORCED_MITHRIL_II_HELMET, ModItems.REINFORCED_MITHRIL_II_CHESTPLATE, ModItems.REINFORCED_MITHRIL_II_LEGGINGS, ModItems.REINFORCED_MITHRIL_II_BOOTS);
		add(gear, QualityCategory.ARMOR, QualityTier.NETHERITE.ordinal(),
			Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS);
		// Reinforced diamond armor shares the diamond rank.
		add(gear, QualityCategory.ARMOR, QualityTier.DIAMOND.ordinal(),
			ModItems.REINFORCED_DIAMOND_HELMET, ModItems.REINFORCED_DIAMOND_CHESTPLATE,
			ModItems.REINFORCED_DIAMOND_LEGGINGS, ModItems.REINFORCED_DIAMOND_BOOTS);

		// Vanilla elytra counts as mithril rank.
		add(gear, QualityCategory.ELYTRA, QualityTier.MITHRIL.ordinal(), Items.ELYTRA);

		// Map.copyOf throws on a null key, so every item listed here must be non-null when this
		// class loads. The result is immutable.
		return Map.copyOf(gear);
	}

	/**
	 * Gives every item in the group the same category and rank. An empty group adds nothing.
	 */
	private static void add(Map<Item, Entry> gear, QualityCategory category, double rank, Item... items) {
		for (Item item : items) {
			gear.put(item, new Entry(category, rank));
		}
	}

	/** The gear entry for {@code item}, or {@code null} if it isn't quality-eligible gear. */
	public static Entry gearEntry(Item item) {
		return GEAR.get(item);
	}

	/** The tier a quality template unlocks, or {@code null} if {@code item} isn't a template. */
	public static QualityTier tierOfTemplate(Item item) {
		return TEMPLATE_TO_TIER.get(item);
	}

	/** The base material for {@code tier}'s quality upgrade. */
	public static Item materialOf(QualityTier tier) {
		// Returns null for any tier that the static block does not register.
		return TIER_TO_MATERIAL.get(tier);
	}

	public static ItemLike[] allTemplates() {
		// Builds a new array on every call, in tier declaration order.
		return TIER_TO_TEMPLATE.values().toArray(new ItemLike[0]);
	}

	public static ItemLike[] allMaterials() {
		return TIER_TO_MATERIAL.values().toArray(new ItemLike[0]);
	}

	/** Every quality-eligible gear item. */
	public static ItemLike[] allGear() {
		// Map.copyOf does not specify iteration order, so callers must not rely on the order of
		// this array.
		return GEAR.keySet().toArray(new ItemLike[0]);
	}
}

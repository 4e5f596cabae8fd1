/*
 * Defines one registry key per mod item, so other code can refer to an item by a constant before
 * or without holding the Item object itself. Each public constant is built once, during class
 * initialization, by the private create helper. That helper passes the short name to MiteBe2.id
 * and pairs the result with the vanilla item registry key. No Item is constructed or registered
 * here: the constants are only names that registration and lookup code elsewhere can share.
 */
package name.mite.be.item;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * Final class with a private constructor, so it serves only as a holder for static constants.
 * Touching any field initializes the class, which evaluates every initializer below in textual
 * order and calls MiteBe2.id once per field.
 */
public final class ModItemIds {
	/**
	 * Each string becomes the item's identifier through create. For example, FLINT_SHARD is
	 * ResourceKey.create(Registries.ITEM, MiteBe2.id("flint_shard")). Changing a string yields a
	 * different key, so anything that looks the item up by the old identifier stops matching it.
	 */
	public static final ResourceKey<Item> FLINT_SHARD = create("flint_shard");
	public static final ResourceKey<Item> VOID_DUST = create("void_dust");
	public static final ResourceKey<Item> REMISSION_POTION = create("remission_potion");
	public static final ResourceKey<Item> SERUM = create("serum");
	public static final ResourceKey<Item> OBSIDIAN_SHARD = create("obsidian_shard");
	public static final ResourceKey<Item> UNPROCESSED_COPPER = create("unprocessed_copper");
	public static final ResourceKey<Item> UNPROCESSED_IRON = create("unprocessed_iron");
	public static final ResourceKey<Item> MERCURY = create("mercury");
	public static final ResourceKey<Item> MOON_ESSENCE = create("moon_essence");

	/**
	 * The field name and the string are independent. Code compares keys by registry and location,
	 * not by Java field, so two fields given the same string would be equal keys for one entry.
	 */
	public static final ResourceKey<Item> FLINT_AXE = create("flint_axe");
	public static final ResourceKey<Item> FLINT_PICKAXE = create("flint_pickaxe");
	public static final ResourceKey<Item> FLINT_HATCHET = create("flint_hatchet");
	public static final ResourceKey<Item> HARDSTONE_INGOT = create("hardstone_ingot");
	public static final ResourceKey<Item> SALAD = create("salad");

	/**
	 * The four armor-slot keys for hardstone follow the same material_slot naming as the iron,
	 * diamond and mithril sets further down. Keep that pattern when adding a material, so the sets
	 * stay easy to line up.
	 */
	public static final ResourceKey<Item> HARDSTONE_HELMET = create("hardstone_helmet");
	public static final ResourceKey<Item> HARDSTONE_CHESTPLATE = create("hardstone_chestplate");
	public static final ResourceKey<Item> HARDSTONE_LEGGINGS = create("hardstone_leggings");
	public static final ResourceKey<Item> HARDSTONE_BOOTS = create("hardstone_boots");

	/**
	 * Battleaxe and warhammer keys are laid out as parallel tiers, copper, iron, diamond and
	 * netherite. Adding a tier to one group without the other leaves the two groups out of step.
	 */
	public static final ResourceKey<Item> COPPER_BATTLEAXE = create("copper_battleaxe");
	public static final ResourceKey<Item> IRON_BATTLEAXE = create("iron_battleaxe");
	public static final ResourceKey<Item> DIAMOND_BATTLEAXE = create("diamond_battleaxe");
	public static final ResourceKey<Item> NETHERITE_BATTLEAXE = create("netherite_battleaxe");

	public static final ResourceKey<Item> COPPER_WARHAMMER = create("copper_warhammer");
	public static final ResourceKey<Item> IRON_WARHAMMER = create("iron_warhammer");
	public static final ResourceKey<Item> DIAMOND_WARHAMMER = create("diamond_warhammer");
	public static final ResourceKey<Item> NETHERITE_WARHAMMER = create("netherite_warhammer");

	/**
	 * Hardstone keys for weapons and tools sit next to MITHRIL_WARHAMMER, POTENT_CORE and
	 * MESH_SIEVE. Grouping here is only visual: declaration order affects nothing but the order in
	 * which the keys are created.
	 */
	public static final ResourceKey<Item> HARDSTONE_BATTLEAXE = create("hardstone_battleaxe");
	public static final ResourceKey<Item> HARDSTONE_SWORD = create("hardstone_sword");
	public static final ResourceKey<Item> HARDSTONE_PICKAXE = create("hardstone_pickaxe");
	public static final ResourceKey<Item> HARDSTONE_AXE = create("hardstone_axe");
	public static final ResourceKey<Item> HARDSTONE_SHOVEL = create("hardstone_shovel");
	public static final ResourceKey<Item> HARDSTONE_HOE = create("hardstone_hoe");
	public static final ResourceKey<Item> HARDSTONE_WARHAMMER = create("hardstone_warhammer");
	public static final ResourceKey<Item> MITHRIL_WARHAMMER = create("mithril_warhammer");
	public static final ResourceKey<Item> POTENT_CORE = create("potent_core");
	public static final ResourceKey<Item> MESH_SIEVE = create("mesh_sieve");

	public static final ResourceKey<Item> ELEMENTAL_CORE = create("elemental_core");
	/**
	 * IRON_* and DIAMOND_* armor keys are built with MiteBe2.id, not a vanilla identifier. They
	 * therefore differ from vanilla's own iron and diamond armor keys even though the short names
	 * match.
	 */
	public static final ResourceKey<Item> IRON_HELMET = create("iron_helmet");
	public static final ResourceKey<Item> IRON_CHESTPLATE = create("iron_chestplate");
	public static final ResourceKey<Item> IRON_LEGGINGS = create("iron_leggings");
	public static final ResourceKey<Item> IRON_BOOTS = create("iron_boots");
	public static final ResourceKey<Item> DIAMOND_HELMET = create("diamond_helmet");
	public static final ResourceKey<Item> DIAMOND_CHESTPLATE = create("diamond_chestplate");
	public static final ResourceKey<Item> DIAMOND_LEGGINGS = create("diamond_leggings");
	public static final ResourceKey<Item> DIAMOND_BOOTS = create("diamond_boots");
	public static final ResourceKey<Item> MITHRIL = create("mithril");
	public static final ResourceKey<Item> MITHRIL_NUGGET = create("mithril_nugget");
	public static final ResourceKey<Item> MERCURY_NUGGET = create("mercury_nugget");
	public static final ResourceKey<Item> ANCIENT_METAL = create("ancient_metal");
	/**
	 * The reinforced mithril set has a separate II set further down. The two are told apart only
	 * by the "_ii_" segment in the string, so those strings must stay distinct.
	 */
	public static final ResourceKey<Item> REINFORCED_MITHRIL_HELMET = create("reinforced_mithril_helmet");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_CHESTPLATE = create("reinforced_mithril_chestplate");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_LEGGINGS = create("reinforced_mithril_leggings");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_BOOTS = create("reinforced_mithril_boots");

	/**
	 * Crafting materials and early knife keys. Like every other field, they are plain keys whose
	 * items must still be registered elsewhere under the same identifier before a lookup can
	 * succeed.
	 */
	public static final ResourceKey<Item> HARDSTONE_STICK = create("hardstone_stick");
	public static final ResourceKey<Item> PLANT_FIBER = create("plant_fiber");
	public static final ResourceKey<Item> STRAW_ROPE = create("straw_rope");
	public static final ResourceKey<Item> SINEW = create("sinew");
	public static final ResourceKey<Item> FLINT_KNIFE = create("flint_knife");

	public static final ResourceKey<Item> IRON_KNIFE = create("iron_knife");
	public static final ResourceKey<Item> DIAMOND_KNIFE = create("diamond_knife");
	/**
	 * WOODEN_SHOVEL uses the mod's identifier through create, so it is a separate key from any
	 * vanilla item of the same short name.
	 */
	public static final ResourceKey<Item> WOODEN_SHOVEL = create("wooden_shovel");
	public static final ResourceKey<Item> WOODEN_CLUB = create("wooden_club");
	public static final ResourceKey<Item> BONE_CLUB = create("bone_club");

	public static final ResourceKey<Item> MITHRIL_PICKAXE = create("mithril_pickaxe");
	public static final ResourceKey<Item> MITHRIL_AXE = create("mithril_axe");
	public static final ResourceKey<Item> MITHRIL_SHOVEL = create("mithril_shovel");
	public static final ResourceKey<Item> MITHRIL_SWORD = create("mithril_sword");
	public static final ResourceKey<Item> MITHRIL_HOE = create("mithril_hoe");
	public static final ResourceKey<Item> MITHRIL_HELMET = create("mithril_helmet");
	public static final ResourceKey<Item> MITHRIL_CHESTPLATE = create("mithril_chestplate");
	public static final ResourceKey<Item> MITHRIL_LEGGINGS = create("mithril_leggings");
	public static final ResourceKey<Item> MITHRIL_BOOTS = create("mithril_boots");
	public static final ResourceKey<Item> WITHER_SKULL_SHARD = create("wither_skull_shard");
	public static final ResourceKey<Item> FLESH = create("flesh");
	public static final ResourceKey<Item> RITUAL_KNIFE = create("ritual_knife");
	public static final ResourceKey<Item> ESSENCE_OF_DEATH = create("essence_of_death");
	public static final ResourceKey<Item> RITUAL_FLESH = create("ritual_flesh");
	/**
	 * Upgrade template keys, one per material tier from copper to netherite, including gold and
	 * mithril. The strings share the suffix "_upgrade_template".
	 */
	public static final ResourceKey<Item> COPPER_UPGRADE_TEMPLATE = create("copper_upgrade_template");
	public static final ResourceKey<Item> IRON_UPGRADE_TEMPLATE = create("iron_upgrade_template");
	public static final ResourceKey<Item> GOLD_UPGRADE_TEMPLATE = create("gold_upgrade_template");
	public static final ResourceKey<Item> DIAMOND_UPGRADE_TEMPLATE = create("diamond_upgrade_template");
	public static final ResourceKey<Item> MITHRIL_UPGRADE_TEMPLATE = create("mithril_upgrade_template");
	public static final ResourceKey<Item> NETHERITE_UPGRADE_TEMPLATE = create("netherite_upgrade_template");
	public static final ResourceKey<Item> RADIATION_PROTECTION_BLUEPRINT = create("radiation_protection_blueprint");
	/**
	 * The second reinforced mithril armor set, followed by the reinforced diamond set. Both repeat
	 * the helmet, chestplate, leggings and boots order used by the other armor groups.
	 */
	public static final ResourceKey<Item> REINFORCED_MITHRIL_II_HELMET = create("reinforced_mithril_ii_helmet");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_II_CHESTPLATE = create("reinforced_mithril_ii_chestplate");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_II_LEGGINGS = create("reinforced_mithril_ii_leggings");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_II_BOOTS = create("reinforced_mithril_ii_boots");
	public static final ResourceKey<Item> REINFORCED_DIAMOND_HELMET = create("reinforced_diamond_helmet");
	public static final ResourceKey<Item> REINFORCED_DIAMOND_CHESTPLATE = create("reinforced_diamond_chestplate");
	public static final ResourceKey<Item> REINFORCED_DIAMOND_LEGGINGS = create("reinforced_diamond_leggings");
	public static final ResourceKey<Item> REINFORCED_DIAMOND_BOOTS = create("reinforced_diamond_boots");

	/**
	 * Raw and cooked meat keys come in adjacent pairs, the cooked string being the raw one with
	 * "cooked_" in front. Keeping the pairs together makes a missing half easy to spot.
	 */
	public static final ResourceKey<Item> CAMEL_MEAT = create("camel_meat");
	public static final ResourceKey<Item> COOKED_CAMEL_MEAT = create("cooked_camel_meat");
	public static final ResourceKey<Item> TIGER_MEAT = create("tiger_meat");
	public static final ResourceKey<Item> COOKED_TIGER_MEAT = create("cooked_tiger_meat");
	public static final ResourceKey<Item> WOLF_MEAT = create("wolf_meat");
	public static final ResourceKey<Item> COOKED_WOLF_MEAT = create("cooked_wolf_meat");
	public static final ResourceKey<Item> BEAR_MEAT = create("bear_meat");
	public static final ResourceKey<Item> COOKED_BEAR_MEAT = create("cooked_bear_meat");
	public static final ResourceKey<Item> WHITE_MEAT = create("white_meat");
	public static final ResourceKey<Item> COOKED_WHITE_MEAT = create("cooked_white_meat");
	public static final ResourceKey<Item> GAZELLE_MEAT = create("gazelle_meat");
	public static final ResourceKey<Item> COOKED_GAZELLE_MEAT = create("cooked_gazelle_meat");
	public static final ResourceKey<Item> DISINFECTED_WATER = create("disinfected_water");
	public static final ResourceKey<Item> WATER_FILTER_CARTRIDGE = create("water_filter_cartridge");
	public static final ResourceKey<Item> CHOCOLATE_COFFEE = create("chocolate_coffee");
	public static final ResourceKey<Item> DAY_CRYSTAL = create("day_crystal");
	/**
	 * The icon keys, BLUE_MOON_ICON, BLOOD_MOON_ICON and DEAD_SUN_ICON further down, are declared
	 * the same way as every other item key.
	 */
	public static final ResourceKey<Item> BLUE_MOON_ICON = create("blue_moon_icon");
	public static final ResourceKey<Item> BLOOD_MOON_ICON = create("blood_moon_icon");

	public static final ResourceKey<Item> OBSIDIAN_INGOT_MOULD = create("obsidian_ingot_mould");
	public static final ResourceKey<Item> DIM_ENDER_EYE = create("dim_ender_eye");
	public static final ResourceKey<Item> ATTRIBUTE_TOME = create("attribute_tome");

	/**
	 * Backpack keys, from leather up to ancient metal. They are plain keys whose items must be
	 * registered elsewhere under the same identifier before a lookup finds them.
	 */
	public static final ResourceKey<Item> LEATHER_BACKPACK = create("leather_backpack");
	public static final ResourceKey<Item> BIG_LEATHER_BACKPACK = create("big_leather_backpack");
	public static final ResourceKey<Item> GOLD_BACKPACK = create("gold_backpack");
	public static final ResourceKey<Item> MERCURY_BACKPACK = create("mercury_backpack");
	public static final ResourceKey<Item> ANCIENT_METAL_BACKPACK = create("ancient_metal_backpack");

	public static final ResourceKey<Item> OBSIDIAN_AXE = create("obsidian_axe");
	public static final ResourceKey<Item> OBSIDIAN_HATCHET = create("obsidian_hatchet");
	public static final ResourceKey<Item> OBSIDIAN_KNIFE = create("obsidian_knife");
	public static final ResourceKey<Item> CRYSTAL_SHARD = create("crystal_shard");

	/**
	 * This last group is in alphabetical order by string, not grouped by kind. Names such as
	 * corrupted, error and nameless are used as they stand and get the same treatment as every
	 * other key.
	 */
	public static final ResourceKey<Item> ANCIENT_METAL_NUGGET = create("ancient_metal_nugget");
	public static final ResourceKey<Item> BLUEBERRIES = create("blueberries");
	public static final ResourceKey<Item> CORRUPTED = create("corrupted");
	public static final ResourceKey<Item> DEAD_SUN_ICON = create("dead_sun_icon");
	public static final ResourceKey<Item> DIAMOND_NUGGET = create("diamond_nugget");
	public static final ResourceKey<Item> ERROR = create("error");
	public static final ResourceKey<Item> GRAPE = create("grape");
	public static final ResourceKey<Item> HARDSTONE_NUGGET = create("hardstone_nugget");
	public static final ResourceKey<Item> NAMELESS = create("nameless");
	public static final ResourceKey<Item> NETHERITE_NUGGET = create("netherite_nugget");
	public static final ResourceKey<Item> ORANGE = create("orange");
	public static final ResourceKey<Item> ORGANIC_WASTE = create("organic_waste");
	public static final ResourceKey<Item> REINFORCED_MITHRIL_SWORD = create("reinforced_mithril_sword");
	public static final ResourceKey<Item> REINFORCED_NETHERITE_SWORD = create("reinforced_netherite_sword");
	public static final ResourceKey<Item> SALT = create("salt");
	public static final ResourceKey<Item> STRAWBERRY = create("strawberry");
	public static final ResourceKey<Item> WARPED_CORE = create("warped_core");
	public static final ResourceKey<Item> WATER_BAG = create("water_bag");

	/**
	 * The empty private constructor blocks instantiation. All access goes through the static
	 * fields.
	 */
	private ModItemIds() {
	}

	/**
	 * Shared factory for every constant above. It is private, so new keys can only be added as
	 * fields of this class. It is called during static initialization, so MiteBe2.id must be
	 * usable at that point, or the first access to any field here fails.
	 */
	private static ResourceKey<Item> create(String name) {
		// Pairs the item registry's key with the identifier that MiteBe2.id builds from the name,
		// which is passed in unchanged. The result names an entry in Registries.ITEM and holds no
		// reference to an Item object.
		return ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
	}
}

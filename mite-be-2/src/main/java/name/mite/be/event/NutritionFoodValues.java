/*
 * Fills two lookup tables, mapping items to protein points and to phytonutrient points, and lets
 * callers read each table with a 0 default. The static block fills both maps once, when the class
 * loads. Items from this mod and from the game itself are put in directly. Entries under the
 * farmersdelight namespace are looked up in the item registry by path and skipped when no such
 * item exists, so those items only count if they are registered before this class loads. An item
 * may sit in both maps, and a later put for the same item replaces the earlier value.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import name.mite.be.item.ModItems;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Maps foods to their protein / phytonutrient points. Unlisted foods give 0. */
public final class NutritionFoodValues {

	// Raw / vanilla meats
	private static final double RAW_MEAT_PROTEIN = 15.0;
	/**
	 * Cooked meats fall into two tiers: white meats and fish give 30 points, and red or large-game
	 * meats give 40.
	 */
	private static final double COOKED_WHITE_MEAT_PROTEIN = 30.0;
	private static final double COOKED_HIGH_END_MEAT_PROTEIN = 40.0;

	// Raw / cooked meat cuts (raw cut is 50% of a full raw meat)
	private static final double RAW_MEAT_CUT_PROTEIN = 7.5;
	/**
	 * Cooked cuts are half of the matching full cooked tier: 15 is half of 30, and 20 is half of
	 * 40.
	 */
	private static final double COOKED_WHITE_MEAT_CUT_PROTEIN = 15.0;
	private static final double COOKED_HIGH_END_MEAT_CUT_PROTEIN = 20.0;

	// Egg
	private static final double EGG_PROTEIN = 15.0;

	// Broad plant / produce
	private static final double PLANT_PHYTO = 5.0;
	private static final double RICH_PLANT_PHYTO = 10.0;
	/**
	 * NutritionSystem rounds points with Math.round before adding them, so 2.5 adds 3 to the
	 * meter, and a 7.5 raw cut adds 8.
	 */
	private static final double HALF_PLANT_PHYTO = 2.5;
	private static final double MINIMAL_PLANT_PHYTO = 1.0;

	// Dishes: meat / plant / fungi mixes
	private static final double DISH_PROTEIN = 15.0;
	/**
	 * A dish gives 15 + 10 = 25 points in all, and a plate also totals 25 (20 + 5) but leans
	 * toward protein.
	 */
	private static final double DISH_PHYTO = 10.0;

	// Plates: dishes dominated by one component
	private static final double PLATE_PROTEIN = 20.0;
	private static final double PLATE_PHYTO = 5.0;

	/**
	 * Both maps are filled only from the static block through the private helpers below; after
	 * that they are only read.
	 */
	private static final Map<Item, Double> PROTEIN_POINTS = new HashMap<>();
	private static final Map<Item, Double> PHYTO_POINTS = new HashMap<>();

	static {
		// Vanilla raw meats
		protein(
			RAW_MEAT_PROTEIN,
			Items.BEEF,
			Items.PORKCHOP,
			Items.CHICKEN,
			Items.MUTTON,
			Items.RABBIT,
			Items.COD,
			Items.SALMON,
			Items.PUFFERFISH,
			// Better Earth
			ModItems.CAMEL_MEAT,
			ModItems.TIGER_MEAT,
			ModItems.WOLF_MEAT,
			ModItems.BEAR_MEAT,
			ModItems.WHITE_MEAT,
			ModItems.GAZELLE_MEAT
		);
		// Vanilla cooked meats
		protein(
			COOKED_WHITE_MEAT_PROTEIN,
			Items.COOKED_CHICKEN,
			Items.COOKED_MUTTON,
			Items.COOKED_RABBIT,
			Items.COOKED_COD,
			Items.COOKED_SALMON,
			// Better Earth cooked outputs
			ModItems.COOKED_WHITE_MEAT,
			ModItems.COOKED_GAZELLE_MEAT
		);
		// Two raw meats, beef and pork, cook into the 40-point tier, while the other raw meats in
		// the raw list cook into the 30-point tier.
		protein(
			COOKED_HIGH_END_MEAT_PROTEIN,
			Items.COOKED_BEEF,
			Items.COOKED_PORKCHOP,
			ModItems.COOKED_CAMEL_MEAT,
			ModItems.COOKED_TIGER_MEAT,
			ModItems.COOKED_WOLF_MEAT,
			ModItems.COOKED_BEAR_MEAT
		);
		// Vanilla plants & produce
		phyto(
			PLANT_PHYTO,
			Items.CARROT,
			Items.POTATO,
			Items.MELON_SLICE,
			Items.PUMPKIN,
			Items.SUGAR_CANE,
			Items.BREAD,
			Items.COOKIE,
			Items.CAKE,
			Items.APPLE,
			Items.SWEET_BERRIES,
			Items.GLOW_BERRIES,
			Items.CHORUS_FRUIT,
			Items.HONEY_BOTTLE,
			Items.BROWN_MUSHROOM,
			Items.RED_MUSHROOM,
			// Seeds
			Items.WHEAT_SEEDS,
			Items.PUMPKIN_SEEDS,
			Items.MELON_SEEDS,
			Items.BEETROOT_SEEDS,
			// Better Earth
			ModItems.SALAD
		);
		// Golden and stewed produce gets double the base plant value: 10 against 5.
		phyto(
			RICH_PLANT_PHYTO,
			Items.GOLDEN_CARROT,
			Items.BAKED_POTATO,
			Items.PUMPKIN_PIE,
			Items.MUSHROOM_STEW,
			Items.GOLDEN_APPLE,
			Items.ENCHANTED_GOLDEN_APPLE,
			Items.SUSPICIOUS_STEW,
			Items.BEETROOT_SOUP
		);
		// Beetroot gets 1 point while beetroot soup gets 10, so these entries are scaled on their
		// own and are not a fraction of the soup.
		phyto(MINIMAL_PLANT_PHYTO, Items.DRIED_KELP, Items.BEETROOT);
		// Stews with both protein and phyto
		both(DISH_PROTEIN, DISH_PHYTO, Items.RABBIT_STEW);
		// Farmer's Delight eggs
		fdProtein(EGG_PROTEIN, "fried_egg");
		// Fd raw meat cuts (50%)
		fdProtein(
			RAW_MEAT_CUT_PROTEIN,
			"chicken_cuts",
			"cod_slice",
			"salmon_slice",
			"minced_beef",
			"bacon",
			"mutton_chops"
		);
		// Fd cooked meat cuts
		fdProtein(
			COOKED_WHITE_MEAT_CUT_PROTEIN,
			"cooked_chicken_cuts",
			"cooked_cod_slice",
			"cooked_salmon_slice",
			"cooked_mutton_chops",
			"roasted_mutton_chops"
		);
		// Bacon and beef patty are cuts of 40-tier meats, so they take the 20-point cooked cut
		// value.
		fdProtein(COOKED_HIGH_END_MEAT_CUT_PROTEIN, "cooked_bacon", "beef_patty");
		// Fd hams
		fdProtein(COOKED_WHITE_MEAT_PROTEIN, "ham");
		// A whole ham is valued like a full cooked meat, not a cut: 30 for ham and 40 for smoked
		// ham.
		fdProtein(COOKED_HIGH_END_MEAT_PROTEIN, "smoked_ham");
		// Fd plant cuts
		fdPhyto(HALF_PLANT_PHYTO, "pumpkin_slice", "cabbage_leaf", "kelp_roll_slice");
		// Fd produce / small dishes
		fdPhyto(
			PLANT_PHYTO,
			"onion",
			"cabbage",
			"rice",
			"cooked_rice",
			"tomato",
			"cake_slice",
			"fried_rice",
			"mushroom_rice",
			"mixed_salad",
			"fruit_salad",
			"nether_salad",
			"honey_cookie",
			"sweet_berry_cookie",
			"sweet_berry_cheesecake_slice",
			"glow_berry_custard",
			"hot_cocoa",
			"melon_juice",
			"melon_popsicle",
			"apple_cider",
			"raw_pasta",
			"pie_crust",
			"tomato_sauce"
		);
		// Fd richer produce
		fdPhyto(RICH_PLANT_PHYTO, "pumpkin_soup", "kelp_roll", "gleaming_salad");
		// Fd pie slices
		fdPhyto(
			RICH_PLANT_PHYTO,
			"apple_pie_slice",
			"chocolate_pie_slice",
			"pumpkin_pie_slice"
		);
		// Fd meat / plant / fungi dishes (stews, noodles, sandwiches)
		fdBoth(
			DISH_PROTEIN,
			DISH_PHYTO,
			"vegetable_noodles",
			"chicken_soup",
			"beef_stew",
			"fish_stew",
			"noodle_soup",
			"vegetable_soup",
			"onion_soup",
			"baked_cod_stew",
			"squid_ink_pasta",
			"pasta_with_meatballs",
			"pasta_with_mutton_chop",
			"dumplings",
			"hamburger",
			"bacon_and_eggs",
			"bacon_sandwich",
			"chicken_sandwich",
			"egg_sandwich",
			"mutton_wrap",
			"bone_broth",
			"cabbage_rolls"
		);
		// Fd plates
		fdBoth(
			PLATE_PROTEIN,
			PLATE_PHYTO,
			"grilled_salmon",
			"steak_and_potatoes",
			"ratatouille",
			"stuffed_pumpkin",
			"shepherds_pie",
			"roast_chicken",
			"stuffed_potato",
			"honey_glazed_ham",
			"barbecue_stick",
			"cod_roll",
			"salmon_roll"
		);
	}

	private NutritionFoodValues() {
	}

	/**
	 * Returns 0.0 for any item missing from the protein map. That includes farmersdelight paths
	 * skipped because their item was absent at class load.
	 */
	public static double proteinFor(Item item) {
		return PROTEIN_POINTS.getOrDefault(item, 0D);
	}

	public static double phytoFor(Item item) {
		return PHYTO_POINTS.getOrDefault(item, 0D);
	}

	/**
	 * Each item gets the same value. Repeating an item in a later call replaces its earlier value
	 * rather than adding to it.
	 */
	private static void protein(double points, Item... items) {
		for (Item item : items) {
			PROTEIN_POINTS.put(item, points);
		}
	}

	private static void phyto(double points, Item... items) {
		for (Item item : items) {
			PHYTO_POINTS.put(item, points);
		}
	}

	/**
	 * Passes the same items to both maps, so each item gives both kinds of points.
	 */
	private static void both(double proteinPoints, double phytoPoints, Item... items) {
		protein(proteinPoints, items);
		phyto(phytoPoints, items);
	}

	/**
	 * Items that the registry lookup cannot find are skipped without error, and no entry is made
	 * for them.
	 */
	private static void fdProtein(double points, String... paths) {
		for (String path : paths) {
			farmersDelight(path).ifPresent(item -> PROTEIN_POINTS.put(item, points));
		}
	}

	private static void fdPhyto(double points, String... paths) {
		for (String path : paths) {
			farmersDelight(path).ifPresent(item -> PHYTO_POINTS.put(item, points));
		}
	}

	private static void fdBoth(double proteinPoints, double phytoPoints, String... paths) {
		fdProtein(proteinPoints, paths);
		fdPhyto(phytoPoints, paths);
	}

	/**
	 * Looks up the path under the farmersdelight namespace in the item registry. Returns empty
	 * when no item is registered with that identifier, and otherwise the held Item.
	 */
	private static Optional<Item> farmersDelight(String path) {
		return BuiltInRegistries.ITEM
			.get(Identifier.fromNamespaceAndPath("farmersdelight", path))
			.map(Holder::value);
	}
}

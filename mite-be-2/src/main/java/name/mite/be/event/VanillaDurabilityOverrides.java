/*
 * Rewrites the default max-damage durability of fixed groups of vanilla items and this mod's
 * battleaxes through one Fabric default-component listener. Each group is either scaled by a
 * multiplier applied to the item's current MAX_DAMAGE value or, for iron tools, given a fixed
 * value. Items with no MAX_DAMAGE component are left untouched, so this never makes a
 * non-damageable item breakable.
 */
package name.mite.be.event;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Adjusts vanilla tool and armor max damage durability. Iron tools get a
 * flat durability; copper tools and armor and leather armor are scaled
 * down, as are diamond tools and iron armor; netherite armor is raised.
 * The battleaxes from {@code ModItems} are scaled down as well.
 */
public final class VanillaDurabilityOverrides {
	// Shared by copper tools, copper armor and leather armor.
	private static final double COPPER_MULTIPLIER = 0.40;
	/**
	 * A fixed max damage for iron tools, replacing their existing value rather than scaling it.
	 */
	private static final int IRON_TOOL_DURABILITY = 100;
	private static final double DIAMOND_TOOL_MULTIPLIER = 0.60;
	private static final double IRON_ARMOR_MULTIPLIER = 0.50;
	/**
	 * The only factor above 1, so netherite armor ends up with twice its prior durability.
	 */
	private static final double NETHERITE_ARMOR_MULTIPLIER = 2.00;
	private static final double BATTLEAXE_MULTIPLIER = 0.50;

	private static final Item[] COPPER_TOOLS = {
		Items.COPPER_PICKAXE,
		Items.COPPER_AXE,
		Items.COPPER_SHOVEL,
		Items.COPPER_HOE,
		Items.COPPER_SWORD
	};

	private static final Item[] COPPER_ARMOR = {
		Items.COPPER_HELMET,
		Items.COPPER_CHESTPLATE,
		Items.COPPER_LEGGINGS,
		Items.COPPER_BOOTS
	};

	private static final Item[] LEATHER_ARMOR = {
		Items.LEATHER_HELMET,
		Items.LEATHER_CHESTPLATE,
		Items.LEATHER_LEGGINGS,
		Items.LEATHER_BOOTS
	};

	private static final Item[] IRON_TOOLS = {
		Items.IRON_PICKAXE,
		Items.IRON_AXE,
		Items.IRON_SHOVEL,
		Items.IRON_HOE,
		Items.IRON_SWORD
	};

	private static final Item[] DIAMOND_TOOLS = {
		Items.DIAMOND_PICKAXE,
		Items.DIAMOND_AXE,
		Items.DIAMOND_SHOVEL,
		Items.DIAMOND_HOE,
		Items.DIAMOND_SWORD
	};

	private static final Item[] IRON_ARMOR = {
		Items.IRON_HELMET,
		Items.IRON_CHESTPLATE,
		Items.IRON_LEGGINGS,
		Items.IRON_BOOTS
	};

	private static final Item[] NETHERITE_ARMOR = {
		Items.NETHERITE_HELMET,
		Items.NETHERITE_CHESTPLATE,
		Items.NETHERITE_LEGGINGS,
		Items.NETHERITE_BOOTS
	};

	private VanillaDurabilityOverrides() {
	}

	public static void initialize() {
		// The lambda runs when Fabric fires the modify event, and each group's edits are queued on
		// the same context.
		DefaultItemComponentEvents.MODIFY.register(context -> {
			applyMultiplier(context, COPPER_TOOLS, COPPER_MULTIPLIER);
			applyMultiplier(context, COPPER_ARMOR, COPPER_MULTIPLIER);
			applyMultiplier(context, LEATHER_ARMOR, COPPER_MULTIPLIER);
			setDurability(context, IRON_TOOLS, IRON_TOOL_DURABILITY);
			applyMultiplier(context, DIAMOND_TOOLS, DIAMOND_TOOL_MULTIPLIER);
			applyMultiplier(context, IRON_ARMOR, IRON_ARMOR_MULTIPLIER);
			applyMultiplier(context, NETHERITE_ARMOR, NETHERITE_ARMOR_MULTIPLIER);
			// This array is built inside the lambda, so the battleaxe items are read only when the
			// event fires.
			applyMultiplier(context, new Item[] {
				ModItems.COPPER_BATTLEAXE,
				ModItems.IRON_BATTLEAXE,
				ModItems.HARDSTONE_BATTLEAXE,
				ModItems.DIAMOND_BATTLEAXE,
				ModItems.NETHERITE_BATTLEAXE
			}, BATTLEAXE_MULTIPLIER);
		});
	}

	private static void setDurability(DefaultItemComponentEvents.ModifyContext context, Item[] items, int durability) {
		for (Item item : items) {
			context.modify(item, builder -> {
				// Returning here keeps items without durability from gaining a MAX_DAMAGE
				// component.
				if (builder.get(DataComponents.MAX_DAMAGE) == null) {
					return;
				}
				builder.set(DataComponents.MAX_DAMAGE, durability);
			});
		}
	}

	private static void applyMultiplier(DefaultItemComponentEvents.ModifyContext context, Item[] items, double multiplier) {
		for (Item item : items) {
			context.modify(item, builder -> {
				Integer original = builder.get(DataComponents.MAX_DAMAGE);
				if (original == null) {
					return;
				}
				// Rounds to the nearest whole value and clamps it to at least 1. For example, 250
				// × 0.60 gives 150, while 1 × 0.40 gives 0.4, which rounds to 0 and is then raised
				// to 1.
				int scaled = Math.max(1, (int) Math.round(original * multiplier));
				builder.set(DataComponents.MAX_DAMAGE, scaled);
			});
		}
	}
}

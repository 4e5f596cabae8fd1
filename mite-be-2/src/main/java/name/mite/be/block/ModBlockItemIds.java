/*
 * Declares the identifiers for the mod's blocks and their items in one place, each built from a
 * plain path through MiteBe2.id. Every BlockItemId comes from create, which passes one identifier
 * as both arguments of BlockItemId.create, so a block and its item share the same name. The four
 * wall-torch variants get only keys in the block registry and no item identifier.
 */
package name.mite.be.block;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.references.BlockItemId;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

/**
 * Block and item identifiers for the mod's blocks.
 */
public final class ModBlockItemIds {
	/**
	 * Each constant is built when the class first loads; the path given, for example
	 * hardstone_ore, is used for both the block and its item.
	 */
	public static final BlockItemId HARDSTONE_ORE = create("hardstone_ore");
	public static final BlockItemId BEDROCK_PULVERIZER = create("bedrock_pulverizer");
	public static final BlockItemId MERCURY_ORE = create("mercury_ore");
	public static final BlockItemId MITHRIL_ORE = create("mithril_ore");
	public static final BlockItemId DEEPSLATE_HARDSTONE_ORE = create("deepslate_hardstone_ore");
	public static final BlockItemId DEEPSLATE_MERCURY_ORE = create("deepslate_mercury_ore");
	public static final BlockItemId DEEPSLATE_MITHRIL_ORE = create("deepslate_mithril_ore");
	public static final BlockItemId WATER_FILTER = create("water_filter");
	public static final BlockItemId ELEMENTAL_OBSIDIAN = create("elemental_obsidian");
	public static final BlockItemId HARDSTONE_BLOCK = create("hardstone_block");
	public static final BlockItemId FLINT_WORKBENCH = create("flint_workbench");
	public static final BlockItemId COPPER_WORKBENCH = create("copper_workbench");
	public static final BlockItemId IRON_WORKBENCH = create("iron_workbench");
	public static final BlockItemId GOLD_WORKBENCH = create("gold_workbench");
	public static final BlockItemId HARDSTONE_WORKBENCH = create("hardstone_workbench");
	public static final BlockItemId MITHRIL_WORKBENCH = create("mithril_workbench");
	public static final BlockItemId STONE_FURNACE = create("stone_furnace");
	public static final BlockItemId OBSIDIAN_FURNACE = create("obsidian_furnace");
	public static final BlockItemId NETHER_FURNACE = create("nether_furnace");
	public static final BlockItemId WORLD_SPAWN_ANCHOR = create("world_spawn_anchor");
	public static final BlockItemId WOODCUTTER = create("woodcutter");
	public static final BlockItemId MOON_INFUSER = create("moon_infuser");
	public static final BlockItemId MITHRIL_BLOCK = create("mithril_block");
	public static final BlockItemId COPPER_ANVIL = create("copper_anvil");
	public static final BlockItemId MITHRIL_ANVIL = create("mithril_anvil");
	public static final BlockItemId NETHERITE_ANVIL = create("netherite_anvil");
	public static final BlockItemId RUBACE_BUDDING = create("rubace_budding");
	public static final BlockItemId SMALL_RUBACE_BUD = create("small_rubace_bud");
	public static final BlockItemId MEDIUM_RUBACE_BUD = create("medium_rubace_bud");
	public static final BlockItemId LARGE_RUBACE_BUD = create("large_rubace_bud");
	public static final BlockItemId RUBACE_CLUSTER = create("rubace_cluster");
	/**
	 * Each standing torch listed here has a wall counterpart below that has only a block key; the
	 * unlit lantern has no counterpart.
	 */
	public static final BlockItemId UNLIT_TORCH = create("unlit_torch");
	public static final BlockItemId UNLIT_COPPER_TORCH = create("unlit_copper_torch");
	public static final BlockItemId UNLIT_LANTERN = create("unlit_lantern");
	public static final BlockItemId GLOWSTONE_TORCH = create("glowstone_torch");
	public static final BlockItemId HOLY_TORCH = create("holy_torch");
	public static final BlockItemId FRIDGE = create("fridge");
	public static final BlockItemId FREEZER = create("freezer");
	public static final BlockItemId BLUEBERRY_BUSH = create("blueberry_bush");
	public static final BlockItemId STRAWBERRY_BUSH = create("strawberry_bush");
	public static final BlockItemId ORANGE_BUSH = create("orange_bush");
	public static final BlockItemId GRAPE_BUSH = create("grape_bush");

	/**
	 * Wall torches are block-only: a ResourceKey in Registries.BLOCK and no BlockItemId, so no
	 * item is named for them here.
	 */
	public static final ResourceKey<Block> UNLIT_WALL_TORCH = ResourceKey.create(Registries.BLOCK, MiteBe2.id("unlit_wall_torch"));
	public static final ResourceKey<Block> UNLIT_COPPER_WALL_TORCH = ResourceKey.create(Registries.BLOCK, MiteBe2.id("unlit_copper_wall_torch"));
	public static final ResourceKey<Block> GLOWSTONE_WALL_TORCH = ResourceKey.create(Registries.BLOCK, MiteBe2.id("glowstone_wall_torch"));
	public static final ResourceKey<Block> HOLY_WALL_TORCH = ResourceKey.create(Registries.BLOCK, MiteBe2.id("holy_wall_torch"));

	/**
	 * No instances; only the constants are used.
	 */
	private ModBlockItemIds() {}

	/**
	 * Builds the identifier once and passes the same value twice, so the block and item ids stay
	 * in step; a new entry needs only a new path string.
	 */
	private static BlockItemId create(String path) {
		Identifier id = MiteBe2.id(path);
		return BlockItemId.create(id, id);
	}
}

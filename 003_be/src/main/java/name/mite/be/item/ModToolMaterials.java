package name.mite.be.item;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public final class ModToolMaterials {
	public static final TagKey<Item> REPAIRS_FLINT_TOOLS = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("repairs_flint_tools"));
	public static final ToolMaterial FLINT = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 20, 3.0f, 1.0f, 15, REPAIRS_FLINT_TOOLS);
	public static final ToolMaterial FLINT_AXE = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 10, 3.0f, 1.0f, 15, REPAIRS_FLINT_TOOLS);
	public static final ToolMaterial FLINT_HATCHET = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 3, 3.0f, 1.0f, 15, REPAIRS_FLINT_TOOLS);
	public static final TagKey<Item> REPAIRS_OBSIDIAN_TOOLS = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("repairs_obsidian_tools"));
	public static final ToolMaterial OBSIDIAN_AXE = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 24, 3.0f, 1.0f, 15, REPAIRS_OBSIDIAN_TOOLS);
	public static final ToolMaterial OBSIDIAN_HATCHET = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 8, 3.0f, 1.0f, 15, REPAIRS_OBSIDIAN_TOOLS);
	public static final ToolMaterial OBSIDIAN_KNIFE = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 60, 1.0f, 0.0f, 14, REPAIRS_OBSIDIAN_TOOLS);
	public static final ToolMaterial COPPER = new ToolMaterial(BlockTags.INCORRECT_FOR_COPPER_TOOL, 250, 5.0f, 1.0f, 13, ItemTags.COPPER_TOOL_MATERIALS);
	public static final ToolMaterial IRON = new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 300, 6.0f, 2.0f, 14, ItemTags.IRON_TOOL_MATERIALS);
	public static final ToolMaterial DIAMOND = new ToolMaterial(BlockTags.INCORRECT_FOR_DIAMOND_TOOL, 3051, 8.0f, 3.0f, 10, ItemTags.DIAMOND_TOOL_MATERIALS);
	public static final ToolMaterial HARDSTONE = new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 900, 7.0f, 2.5f, 12, ModArmorMaterials.REPAIRS_HARDSTONE_ARMOR);
	public static final ToolMaterial HARDSTONE_TOOL = new ToolMaterial(BlockTags.INCORRECT_FOR_IRON_TOOL, 300, 7.0f, 2.5f, 12, ModArmorMaterials.REPAIRS_HARDSTONE_ARMOR);
	public static final ToolMaterial NETHERITE = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 4531, 9.0f, 4.0f, 15, ItemTags.NETHERITE_TOOL_MATERIALS);
	public static final ToolMaterial MITHRIL = new ToolMaterial(BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2031, 9.0f, 4.0f, 15, ModArmorMaterials.REPAIRS_MITHRIL_ARMOR);
	public static final ToolMaterial FLINT_KNIFE = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 40, 1.0f, 0.0f, 14, REPAIRS_FLINT_TOOLS);
	public static final ToolMaterial IRON_KNIFE = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 160, 1.0f, 0.0f, 14, ItemTags.IRON_TOOL_MATERIALS);
	public static final ToolMaterial DIAMOND_KNIFE = new ToolMaterial(BlockTags.INCORRECT_FOR_STONE_TOOL, 400, 1.0f, 0.0f, 14, ItemTags.DIAMOND_TOOL_MATERIALS);
	public static final TagKey<Item> KNIVES = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("knives"));
	public static final TagKey<Item> WARHAMMERS = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("warhammers"));
	public static final ToolMaterial WOODEN_SHOVEL = new ToolMaterial(BlockTags.INCORRECT_FOR_WOODEN_TOOL, 12, 1.0f, 0.0f, 15, ItemTags.WOODEN_TOOL_MATERIALS);
	public static final ToolMaterial WOODEN_CLUB = new ToolMaterial(BlockTags.INCORRECT_FOR_WOODEN_TOOL, 12, 2.0f, 0.0f, 15, ItemTags.WOODEN_TOOL_MATERIALS);
	public static final TagKey<Item> REPAIRS_BONE_CLUB = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("repairs_bone_club"));
	public static final ToolMaterial BONE_CLUB = new ToolMaterial(BlockTags.INCORRECT_FOR_WOODEN_TOOL, 16, 2.0f, 0.0f, 15, REPAIRS_BONE_CLUB);

	private ModToolMaterials() {
	}
}

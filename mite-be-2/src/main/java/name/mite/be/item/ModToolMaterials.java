package name.mite.be.item;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public final class ModToolMaterials {
    /** Flint tools' repair ingredient. */
    public static final TagKey<Item> REPAIRS_FLINT_TOOLS = TagKey.create(
            BuiltInRegistries.ITEM.key(),
            MiteBe2.id("repairs_flint_tools"));

    /** Flint tools: stone harvest tier, repaired with the flint tools' repair tag. */
    public static final ToolMaterial FLINT = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            16, 3.0F, 1.0F, 15,
            REPAIRS_FLINT_TOOLS
    );

    /** Flint axe: stone harvest tier, repaired with the flint tools' repair tag. */
    public static final ToolMaterial FLINT_AXE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            10, 3.0F, 1.0F, 15,
            REPAIRS_FLINT_TOOLS
    );

    /** Flint hatchet: stone harvest tier, repaired with the flint tools' repair tag. */
    public static final ToolMaterial FLINT_HATCHET = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            5, 3.0F, 1.0F, 15,
            REPAIRS_FLINT_TOOLS
    );

    /** Obsidian tools' repair ingredient. */
    public static final TagKey<Item> REPAIRS_OBSIDIAN_TOOLS = TagKey.create(
            BuiltInRegistries.ITEM.key(),
            MiteBe2.id("repairs_obsidian_tools"));

    /** Obsidian axe: stone harvest tier, repaired with the obsidian tools' repair tag. */
    public static final ToolMaterial OBSIDIAN_AXE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            24, 3.0F, 1.0F, 15,
            REPAIRS_OBSIDIAN_TOOLS
    );

    /** Obsidian hatchet: stone harvest tier, repaired with the obsidian tools' repair tag. */
    public static final ToolMaterial OBSIDIAN_HATCHET = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            8, 3.0F, 1.0F, 15,
            REPAIRS_OBSIDIAN_TOOLS
    );

    /** Obsidian knife: stone harvest tier, repaired with the obsidian tools' repair tag. */
    public static final ToolMaterial OBSIDIAN_KNIFE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            60, 1.0F, 0.0F, 14,
            REPAIRS_OBSIDIAN_TOOLS
    );

    /**
     * Copper tools: 250 durability, repaired with the copper_tool_materials tag.
     */
    public static final ToolMaterial COPPER = new ToolMaterial(
            BlockTags.INCORRECT_FOR_COPPER_TOOL,
            250, 5.0F, 1.0F, 13,
            ItemTags.COPPER_TOOL_MATERIALS
    );

    /**
     * Iron tools: 300 durability.
     */
    public static final ToolMaterial IRON = new ToolMaterial(
            BlockTags.INCORRECT_FOR_IRON_TOOL,
            300, 6.0F, 2.0F, 14,
            ItemTags.IRON_TOOL_MATERIALS
    );

    /** Diamond tools: 3051 durability, repaired with the diamond tool materials tag. */
    public static final ToolMaterial DIAMOND = new ToolMaterial(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
            3051, 8.0F, 3.0F, 10,
            ItemTags.DIAMOND_TOOL_MATERIALS
    );

    public static final ToolMaterial HARDSTONE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_IRON_TOOL,
            900, 7.0F, 2.5F, 12,
            ModArmorMaterials.REPAIRS_HARDSTONE_ARMOR
    );

    /** Hardstone tools: iron harvest tier, 300 durability. */
    public static final ToolMaterial HARDSTONE_TOOL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_IRON_TOOL,
            300, 7.0F, 2.5F, 12,
            // Repaired with the same tag as hardstone armour.
            ModArmorMaterials.REPAIRS_HARDSTONE_ARMOR
    );

    /** Netherite tools: 4531 durability, repaired with the netherite tool materials tag. */
    public static final ToolMaterial NETHERITE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
            4531, 9.0F, 4.0F, 15,
            ItemTags.NETHERITE_TOOL_MATERIALS
    );

    /** Mithril tools: same harvest level as netherite, repaired with the mithril armour tag. */
    public static final ToolMaterial MITHRIL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
            2031, 9.0F, 4.0F, 15,
            ModArmorMaterials.REPAIRS_MITHRIL_ARMOR
    );

    /** Flint knife: stone harvest tier. Repairable with flint. */
    public static final ToolMaterial FLINT_KNIFE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            40, 1.0F, 0.0F, 14,
            REPAIRS_FLINT_TOOLS
    );

    /**
     * Iron knife: low mining speed, no attack damage bonus.
     */
    public static final ToolMaterial IRON_KNIFE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            160, 1.0F, 0.0F, 14,
            ItemTags.IRON_TOOL_MATERIALS
    );

    /**
     * Diamond knife: same low mining speed and attack damage bonus as the flint and iron knife.
     */
    public static final ToolMaterial DIAMOND_KNIFE = new ToolMaterial(
            BlockTags.INCORRECT_FOR_STONE_TOOL,
            400, 1.0F, 0.0F, 14,
            ItemTags.DIAMOND_TOOL_MATERIALS
    );

    /** Marker tag for knives. */
    public static final TagKey<Item> KNIVES = TagKey.create(
            BuiltInRegistries.ITEM.key(),
            MiteBe2.id("knives"));

    /** Marker tag for warhammers. */
    public static final TagKey<Item> WARHAMMERS = TagKey.create(
            BuiltInRegistries.ITEM.key(),
            MiteBe2.id("warhammers"));

    /** Wooden shovel: wooden tier, mining speed 1, no attack damage bonus. */
    public static final ToolMaterial WOODEN_SHOVEL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_WOODEN_TOOL,
            12, 1.0F, 0.0F, 15,
            ItemTags.WOODEN_TOOL_MATERIALS
    );

    /** Wooden club: same stats as WOODEN_SHOVEL but mining speed 2; mining stays wooden-tier. */
    public static final ToolMaterial WOODEN_CLUB = new ToolMaterial(
            BlockTags.INCORRECT_FOR_WOODEN_TOOL,
            12, 2.0F, 0.0F, 15,
            ItemTags.WOODEN_TOOL_MATERIALS
    );

    /** Bone club's repair ingredient. */
    public static final TagKey<Item> REPAIRS_BONE_CLUB = TagKey.create(
            BuiltInRegistries.ITEM.key(),
            MiteBe2.id("repairs_bone_club"));

    /**
     * Bone club: wooden harvest tier, repaired with its own repair tag.
     */
    public static final ToolMaterial BONE_CLUB = new ToolMaterial(
            BlockTags.INCORRECT_FOR_WOODEN_TOOL,
            16, 2.0F, 0.0F, 15,
            REPAIRS_BONE_CLUB
    );

    private ModToolMaterials() {
    }
}

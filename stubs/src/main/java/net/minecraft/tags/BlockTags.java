// Stand-in for Minecraft 26.1 net.minecraft.tags.BlockTags: the vanilla block tags this project names, with their vanilla members.
package net.minecraft.tags;

import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * The members of these tags are held in code and are only partial lists, while the real BlockTags
 * holds just keys and takes the members from data packs when they load.
 */
public final class BlockTags {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "pale_oak"};
    public static final TagKey<Block> LOGS = tag("logs", logs());
    public static final TagKey<Block> LEAVES = tag("leaves", Stream.concat(Stream.of(suffixed("_leaves")), Stream.of("azalea_leaves", "flowering_azalea_leaves")).toArray(String[]::new));
    public static final TagKey<Block> FLOWERS = tag("flowers", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "oxeye_daisy", "cornflower");
    public static final TagKey<Block> REPLACEABLE_BY_TREES = tag("replaceable_by_trees", "short_grass", "tall_grass", "fern", "dead_bush", "vine", "glow_lichen", "leaf_litter");
    public static final TagKey<Block> REPLACEABLE = tag("replaceable", "short_grass", "tall_grass", "fern", "dead_bush", "vine", "glow_lichen", "snow", "fire", "leaf_litter");
    public static final TagKey<Block> TERRACOTTA = tag("terracotta", "terracotta", "white_terracotta", "orange_terracotta", "yellow_terracotta", "red_terracotta", "brown_terracotta");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = tag("mineable/pickaxe", "stone", "cobblestone", "deepslate", "cobbled_deepslate", "andesite",
        "diorite", "granite", "obsidian", "coal_ore", "iron_ore", "copper_ore", "gold_ore", "diamond_ore", "redstone_ore", "lapis_ore", "emerald_ore",
        "deepslate_iron_ore", "deepslate_diamond_ore", "netherrack", "ancient_debris");
    public static final TagKey<Block> MINEABLE_WITH_AXE = tag("mineable/axe", suffixed("_log"));
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = tag("mineable/shovel", "dirt", "grass_block", "gravel", "sand", "clay", "coarse_dirt", "mud");
    public static final TagKey<Block> MINEABLE_WITH_HOE = tag("mineable/hoe", suffixed("_leaves"));
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = tag("incorrect_for_netherite_tool");
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = tag("incorrect_for_diamond_tool");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = tag("incorrect_for_iron_tool", "#needs_diamond_tool", "obsidian", "ancient_debris");
    public static final TagKey<Block> INCORRECT_FOR_COPPER_TOOL = tag("incorrect_for_copper_tool", "#needs_diamond_tool", "#needs_iron_tool", "obsidian", "ancient_debris", "diamond_ore",
        "deepslate_diamond_ore", "gold_ore", "emerald_ore", "redstone_ore");
    /**
     * This reuses the copper key, so its location is incorrect_for_copper_tool; the real constant
     * is a separate tag named incorrect_for_stone_tool.
     */
    public static final TagKey<Block> INCORRECT_FOR_STONE_TOOL = INCORRECT_FOR_COPPER_TOOL;
    public static final TagKey<Block> INCORRECT_FOR_WOODEN_TOOL = tag("incorrect_for_wooden_tool", "#needs_diamond_tool", "#needs_iron_tool", "#needs_stone_tool", "obsidian", "ancient_debris", "diamond_ore",
        "deepslate_diamond_ore", "gold_ore", "emerald_ore", "redstone_ore", "iron_ore", "deepslate_iron_ore", "copper_ore", "lapis_ore");

    private BlockTags() {
    }

    private static String[] suffixed(String suffix) {
        String[] ids = new String[WOODS.length];
        for (int i = 0; i < ids.length; i++) ids[i] = WOODS[i] + suffix;
        return ids;
    }

    // Each tree's log and wood, and the crimson and warped stems and hyphae, also stripped.
    static String[] logs() {
        return Stream.concat(Stream.of(WOODS).flatMap(wood -> Stream.of(wood + "_log", wood + "_wood")), Stream.of("crimson_stem", "crimson_hyphae", "warped_stem", "warped_hyphae"))
            .flatMap(id -> Stream.of(id, "stripped_" + id)).toArray(String[]::new);
    }

    private static TagKey<Block> tag(String name, String... ids) {
        return TagKey.builtIn(TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), ids);
    }
}

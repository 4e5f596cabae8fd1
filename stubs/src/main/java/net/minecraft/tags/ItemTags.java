// Stand-in for Minecraft 26.1 net.minecraft.tags.ItemTags: the vanilla item tags this project names, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * The members of these tags are held in code, unlike the real ItemTags, whose keys get their
 * members from data packs.
 */
public final class ItemTags {
    private static final String[] WOODS = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "pale_oak"};
    public static final TagKey<Item> LOGS = tag("logs", BlockTags.logs());
    public static final TagKey<Item> PLANKS = tag("planks", suffixed("_planks"));
    public static final TagKey<Item> WOODEN_TOOL_MATERIALS = tag("wooden_tool_materials", suffixed("_planks"));
    public static final TagKey<Item> COPPER_TOOL_MATERIALS = tag("copper_tool_materials", "copper_ingot");
    public static final TagKey<Item> IRON_TOOL_MATERIALS = tag("iron_tool_materials", "iron_ingot");
    public static final TagKey<Item> GOLD_TOOL_MATERIALS = tag("gold_tool_materials", "gold_ingot");
    public static final TagKey<Item> DIAMOND_TOOL_MATERIALS = tag("diamond_tool_materials", "diamond");
    public static final TagKey<Item> NETHERITE_TOOL_MATERIALS = tag("netherite_tool_materials", "netherite_ingot");

    private ItemTags() {
    }

    private static String[] suffixed(String suffix) {
        String[] ids = new String[WOODS.length];
        for (int i = 0; i < ids.length; i++) ids[i] = WOODS[i] + suffix;
        return ids;
    }

    private static TagKey<Item> tag(String name, String... ids) {
        return TagKey.builtIn(TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), ids);
    }
}

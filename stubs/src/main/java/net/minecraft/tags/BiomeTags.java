// Stand-in for Minecraft 26.1 net.minecraft.tags.BiomeTags: the vanilla biome tags this project names, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> IS_FOREST = TagKey.builtIn(TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace("is_forest")),
        "forest", "flower_forest", "birch_forest", "old_growth_birch_forest", "dark_forest", "pale_garden", "grove");

    private BiomeTags() {
    }
}

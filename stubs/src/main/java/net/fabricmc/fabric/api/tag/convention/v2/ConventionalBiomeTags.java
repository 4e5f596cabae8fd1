// Stand-in for Fabric API's net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags: the c: biome tags this project names, with Fabric's vanilla members.
package net.fabricmc.fabric.api.tag.convention.v2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class ConventionalBiomeTags {
    public static final TagKey<Biome> IS_SNOWY = tag("is_snowy", "snowy_plains", "ice_spikes", "snowy_taiga", "snowy_beach", "snowy_slopes",
        "grove", "frozen_peaks", "jagged_peaks", "frozen_river", "frozen_ocean", "deep_frozen_ocean");
    public static final TagKey<Biome> IS_SWAMP = tag("is_swamp", "swamp", "mangrove_swamp");
    public static final TagKey<Biome> IS_DESERT = tag("is_desert", "desert");
    public static final TagKey<Biome> IS_BADLANDS = tag("is_badlands", "badlands", "eroded_badlands", "wooded_badlands");

    private ConventionalBiomeTags() {
    }

    /**
     * Fabric's class only creates the key and takes the members from tag data, while here they are
     * given in code.
     */
    private static TagKey<Biome> tag(String name, String... members) {
        return TagKey.builtIn(TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("c", name)), members);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.data.worldgen.features.TreeFeatures: the vanilla tree feature keys this project names.
package net.minecraft.data.worldgen.features;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class TreeFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> AZALEA_TREE = ResourceKey.create(Registries.CONFIGURED_FEATURE, Identifier.withDefaultNamespace("azalea_tree"));

    private TreeFeatures() {
    }
}

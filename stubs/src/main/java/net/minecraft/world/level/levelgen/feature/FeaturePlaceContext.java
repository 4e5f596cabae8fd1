// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.feature.FeaturePlaceContext: where and with what a feature is placed.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public record FeaturePlaceContext<FC>(WorldGenLevel level, RandomSource random, BlockPos origin, FC config) {
    // The generator of the level the feature is placed in.
    public ChunkGenerator chunkGenerator() {
        return level.getLevel().getChunkSource().getGenerator();
    }
}

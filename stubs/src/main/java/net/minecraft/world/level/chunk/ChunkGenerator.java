// Stand-in for Minecraft 26.1 net.minecraft.world.level.chunk.ChunkGenerator: one biome and (for a flat dimension) its layers; generates a chunk only when asked.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.biome.BiomeSource;

public class ChunkGenerator {
    private final Holder<Biome> biome;
    private final List<BlockState> layers;

    private final List<Holder<Biome>> possibleBiomes;

    // layers: one state per block, from the level's bottom up.
    public ChunkGenerator(Holder<Biome> biome, List<BlockState> layers) {
        this(biome, layers, List.of(biome));
    }

    // possibleBiomes: every biome the dimension has; its blocks all lie in the first.
    public ChunkGenerator(Holder<Biome> biome, List<BlockState> layers, List<Holder<Biome>> possibleBiomes) {
        this.biome = biome;
        this.layers = layers;
        this.possibleBiomes = possibleBiomes;
    }

    public List<Holder<Biome>> possibleBiomes() {
        return possibleBiomes;
    }

    public Holder<Biome> getBiome() {
        return biome;
    }

    public BiomeSource getBiomeSource() {
        return new BiomeSource(biome);
    }

    public int getSeaLevel() {
        // Fixed for every dimension here; each vanilla generator gives its own.
        return 63;
    }

    // Lays the layers in the chunk's columns, then decorates it.
    public void generateChunk(WorldGenLevel level, ChunkPos chunk) {
        for (int i = 0; i < layers.size(); i++) {
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    level.setBlock(new BlockPos(chunk.getMinBlockX() + dx, level.getMinY() + i, chunk.getMinBlockZ() + dz), layers.get(i), 2);
                }
            }
        }
        applyBiomeDecoration(level, chunk);
    }

    // Each step's placed features of the biome, from the chunk's bottom corner, with a random seeded by the world seed and the chunk.
    public void applyBiomeDecoration(WorldGenLevel level, ChunkPos chunk) {
        RandomSource random = RandomSource.create(level.getSeed() ^ chunk.pack() * 0x9E3779B97F4A7C15L);
        BlockPos origin = new BlockPos(chunk.getMinBlockX(), level.getMinY(), chunk.getMinBlockZ());
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            for (Holder<PlacedFeature> feature : biome.value().getFeatures().getOrDefault(step, List.of())) {
                // All features draw from one random here; vanilla reseeds it per step and feature.
                feature.value().place(level, random, origin);
            }
        }
    }
}

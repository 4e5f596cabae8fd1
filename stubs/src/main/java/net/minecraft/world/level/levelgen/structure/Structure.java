// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.Structure: a structure kind that lays out its pieces from a seed and a chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    // The same seed and chunk lay out the same pieces; none where the biome at the chunk's centre is not valid.
    public StructureStart generate(Holder<Structure> structure, ResourceKey<Level> dimension, RegistryAccess registries, ChunkGenerator generator,
                                   BiomeSource biomeSource, RandomState randomState, StructureTemplateManager templates, long seed, ChunkPos pos,
                                   int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        Holder<Biome> biome = biomeSource.getNoiseBiome(QuartPos.fromBlock(pos.getMinBlockX() + 8), QuartPos.fromBlock(generator.getSeaLevel()),
            QuartPos.fromBlock(pos.getMinBlockZ() + 8), randomState.sampler());
        if (!validBiome.test(biome)) return StructureStart.INVALID_START;
        List<StructurePiece> pieces = createPieces(RandomSource.create(seed ^ pos.pack()), pos);
        return pieces.isEmpty() ? StructureStart.INVALID_START : new StructureStart(pieces);
    }

    protected abstract List<StructurePiece> createPieces(RandomSource random, ChunkPos pos);
}

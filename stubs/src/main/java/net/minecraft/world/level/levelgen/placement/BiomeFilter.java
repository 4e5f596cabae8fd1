// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.placement.BiomeFilter: keeps a position whose biome lists the feature; each level here has one biome, whose features are the ones being placed.
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class BiomeFilter extends PlacementModifier {
    public static BiomeFilter biome() {
        return new BiomeFilter();
    }

    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos) {
        return Stream.of(pos);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.placement.PlacedFeature: a configured feature run at the positions its modifiers give.
package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : placement) {
            positions = positions.flatMap(pos -> modifier.getPositions(level, random, pos));
        }
        boolean placed = false;
        // toList draws every position before any placement; Minecraft places each one as its
        // stream yields it.
        for (BlockPos pos : positions.toList()) {
            placed |= feature.value().place(level, random, pos);
        }
        return placed;
    }
}

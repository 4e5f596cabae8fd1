// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.feature.Feature: a feature places blocks into a WorldGenLevel.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Feature<FC> {
    // A vein: a random walk of `size` steps from the origin, each cell the target test accepts becomes the ore.
    public static final Feature<OreConfiguration> ORE = new Feature<>(null) {
        @Override
        public boolean place(FeaturePlaceContext<OreConfiguration> context) {
            OreConfiguration config = context.config();
            WorldGenLevel level = context.level();
            BlockPos pos = context.origin();
            boolean placed = false;
            for (int i = 0; i < config.size; i++) {
                if (config.target.test(level.getBlockState(pos), context.random())) {
                    placed |= level.setBlock(pos, config.state, 2);
                }
                // Minecraft's ore feature instead fills overlapping ellipsoids along a random line
                // segment, not a walk of single cells.
                pos = pos.relative(Direction.values()[context.random().nextInt(6)]);
            }
            return placed;
        }
    };

    // One state at a free origin, on something, where the state can stand.
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = new Feature<>(null) {
        @Override
        public boolean place(FeaturePlaceContext<SimpleBlockConfiguration> context) {
            WorldGenLevel level = context.level();
            BlockPos pos = context.origin();
            BlockState state = context.config().toPlace();
            // Minecraft's simple block feature tests only whether the state can survive; the
            // free-origin and non-air-below checks are extra here, left to placement filters
            // there.
            if (!level.getBlockState(pos).isAir() || level.getBlockState(pos.below()).isAir() || !state.canSurvive(level, pos)) return false;
            return level.setBlock(pos, state, 2);
        }
    };
    // A trunk up from a free origin, leaves around its top two blocks and one above.
    public static final Feature<TreeConfiguration> TREE = new Feature<>(null) {
        @Override
        public boolean place(FeaturePlaceContext<TreeConfiguration> context) {
            WorldGenLevel level = context.level();
            BlockPos origin = context.origin();
            TreeConfiguration config = context.config();
            if (!level.getBlockState(origin).isAir()) return false;
            for (int dy = config.height() - 2; dy <= config.height(); dy++) {
                int radius = dy == config.height() ? 1 : 2;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos pos = origin.offset(dx, dy, dz);
                        if (level.getBlockState(pos).isAir()) level.setBlock(pos, config.foliage(), 2);
                    }
                }
            }
            for (int dy = 0; dy < config.height(); dy++) level.setBlock(origin.above(dy), config.trunk(), 2);
            return true;
        }
    };

    protected Feature(Codec<FC> codec) {
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}

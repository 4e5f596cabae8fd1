// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.feature.Feature: a feature places blocks into a WorldGenLevel.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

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
                pos = pos.relative(Direction.values()[context.random().nextInt(6)]);
            }
            return placed;
        }
    };

    protected Feature(Codec<FC> codec) {
    }

    public abstract boolean place(FeaturePlaceContext<FC> context);
}

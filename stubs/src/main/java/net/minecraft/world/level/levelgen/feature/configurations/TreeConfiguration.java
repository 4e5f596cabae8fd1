// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration: a straight trunk and a blob of leaves.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.block.state.BlockState;

public record TreeConfiguration(BlockState trunk, BlockState foliage, int height) {
}

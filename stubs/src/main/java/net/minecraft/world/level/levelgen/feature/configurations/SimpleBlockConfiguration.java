// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration: the one state to place.
package net.minecraft.world.level.levelgen.feature.configurations;

import net.minecraft.world.level.block.state.BlockState;

public record SimpleBlockConfiguration(BlockState toPlace) {
}

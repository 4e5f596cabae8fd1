// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest: a test on a block state.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    public abstract boolean test(BlockState state, RandomSource random);
}

// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.Tool: which blocks a tool mines for drops, and how fast.
package net.minecraft.world.item.component;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public record Tool(@Nullable TagKey<Block> mineable, TagKey<Block> incorrectForDrops, float speed) {
    public boolean isCorrectForDrops(BlockState state) {
        return mineable != null && state.is(mineable) && !state.is(incorrectForDrops);
    }
}

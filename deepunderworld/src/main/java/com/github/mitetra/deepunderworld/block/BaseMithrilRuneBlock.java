/*
 * Obsidian-like rune block that tells RunePortalLinks when it is placed or removed, so nearby
 * random portals can be upgraded or downgraded.
 */
package com.github.mitetra.deepunderworld.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BaseMithrilRuneBlock extends Block {
    public BaseMithrilRuneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // This runs after super, so the rune is already in the level when neighbouring portals are
        // checked.
        RunePortalLinks.runePlaced(level, pos);
    }

    @Override
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
        super.affectNeighborsAfterRemoval(state, level, pos, movedByPiston);
        // This is called on the server after the block is gone, so the downgrade check sees the
        // corner as no longer holding a rune.
        RunePortalLinks.runeRemoved(level, pos);
    }
}

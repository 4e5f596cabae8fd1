/*
 * Shared base for the mod's portal blocks. Each state carries a horizontal axis, X by default,
 * which ModPortalShape sets when filling a frame. Any entity touching the block is marked as
 * inside this portal, and the vanilla portal handling then asks the subclass's
 * getPortalDestination where to send it. findClosestPortalPosition finds nothing at this level.
 */
package com.github.mitetra.deepunderworld.portal.protals;

import com.mojang.serialization.MapCodec;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.border.WorldBorder;

public abstract class BasePortalBlock extends Block implements Portal {
    public BasePortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The superclass constructor has already built stateDefinition through
        // createBlockStateDefinition, so the axis property exists here.
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_AXIS, Direction.Axis.X));
    }

    @Override
    protected abstract MapCodec<? extends BasePortalBlock> codec();

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.HORIZONTAL_AXIS);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Called while the entity overlaps the block; the vanilla portal timer decides when the
        // teleport happens.
        entity.setAsInsidePortal(this, pos);
    }

    public Optional<BlockPos> findClosestPortalPosition(
        ServerLevel newLevel,
        BlockPos approximateExitPos,
        boolean toUnder,
        boolean toNether,
        WorldBorder worldBorder
    ) {
        return Optional.empty();
    }
}

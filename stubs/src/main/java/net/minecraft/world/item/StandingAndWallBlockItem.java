// Stand-in for Minecraft 26.1 net.minecraft.world.item.StandingAndWallBlockItem: places its wall block against the side of a block, else its standing block.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class StandingAndWallBlockItem extends BlockItem {
    protected final Block wallBlock;
    private final Direction attachmentDirection;

    public StandingAndWallBlockItem(Block block, Block wallBlock, Direction attachmentDirection, Item.Properties properties) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        BY_BLOCK.put(wallBlock, this);
    }

    @Override
    protected @Nullable BlockState getPlacementState(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        // Chooses only by the clicked face, with no survival check; vanilla tries the player's
        // looking directions in turn.
        if (face == attachmentDirection.getOpposite()) return super.getPlacementState(context);
        return face == attachmentDirection ? null : wallBlock.getStateForPlacement(context);
    }
}

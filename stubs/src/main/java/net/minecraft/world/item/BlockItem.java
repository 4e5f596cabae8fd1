// Stand-in for Minecraft 26.1 net.minecraft.world.item.BlockItem: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    // The block's placement state, if it can stand there, goes into the level, then setPlacedBy; one item is used up unless the player has infinite materials.
    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = context.canPlace() ? getPlacementState(context) : null;
        BlockPos pos = context.getClickedPos();
        if (state == null || !state.canSurvive(context.getLevel(), pos)) return InteractionResult.FAIL;
        ItemStack stack = context.getItemInHand();
        context.getLevel().setBlock(pos, state, 11);
        state.getBlock().setPlacedBy(context.getLevel(), pos, state, context.getPlayer(), stack);
        if (context.getPlayer() == null || !context.getPlayer().hasInfiniteMaterials()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    protected @Nullable BlockState getPlacementState(BlockPlaceContext context) {
        return block.getStateForPlacement(context);
    }
}

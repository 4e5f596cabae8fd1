/*
 * Directional anvil block with a per-block wear counter. Placing it copies the item's damage into
 * a TieredAnvilBlockEntity, and using it opens a TieredAnvilMenu bounded by this block's maximum
 * rank. wear adds one use and destroys the block once uses reach the maximum. When a player
 * without infinite materials breaks it, the anvil item drops with the use count as its damage.
 */
package name.mite.be.anvil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An anvil that repairs gear up to its rank and wears out after a number of repairs. The wear
 * goes from the placed item's damage into the block entity and back into the dropped item.
 */
public class TieredAnvilBlock extends Block implements EntityBlock {
    /**
     * Taken from the placer's horizontal facing; it also picks which collision shape is used.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * In block units: a base up to 10/16 high under a top part up to full height. X_SHAPE's top
     * spans the full X length and is used when facing east or west.
     */
    private static final VoxelShape X_SHAPE = Shapes.or(Shapes.box(0.125, 0.0, 0.125, 0.875, 0.625, 0.875), Shapes.box(0.0, 0.625, 0.1875, 1.0, 1.0, 0.8125));
    /**
     * Same base, with the top spanning the full Z length; used when facing north or south.
     */
    private static final VoxelShape Z_SHAPE = Shapes.or(Shapes.box(0.125, 0.0, 0.125, 0.875, 0.625, 0.875), Shapes.box(0.1875, 0.625, 0.0, 0.8125, 1.0, 1.0));

    /**
     * Passed to each TieredAnvilMenu this block opens.
     */
    private final double maxRank;
    /**
     * Uses at which wear destroys the block. For example, with 3, an anvil starting at 0 breaks on
     * its third wear call.
     */
    private final int maxUses;

    public TieredAnvilBlock(BlockBehaviour.Properties properties, double maxRank, int maxUses) {
        super(properties);
        this.maxRank = maxRank;
        this.maxUses = maxUses;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.getValue(FACING);
        return facing == Direction.EAST || facing == Direction.WEST ? X_SHAPE : Z_SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TieredAnvilBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        if (level.getBlockEntity(pos) instanceof TieredAnvilBlockEntity anvil) {
            // The item's damage becomes the starting use count, so a worn anvil stays worn after
            // being picked up and placed again; an undamaged item starts at 0.
            anvil.setUses(stack.getDamageValue());
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            // The menu opens only on the server, but SUCCESS is returned on both sides so the
            // click counts as handled. Each open builds a new menu tied to this position through
            // ContainerLevelAccess.
            player.openMenu(new SimpleMenuProvider((id, inventory, opener) ->
                    new TieredAnvilMenu(id, inventory, ContainerLevelAccess.create(level, pos), maxRank),
                    Component.translatable(getDescriptionId())));
        }
        return InteractionResult.SUCCESS;
    }

    // The anvil drops itself with its wear as damage (its loot table drops nothing).
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // No drop happens for players with infinite materials. The block entity still exists at
        // this point because this runs before the block is removed.
        if (!level.isClientSide() && !player.hasInfiniteMaterials() && level.getBlockEntity(pos) instanceof TieredAnvilBlockEntity anvil) {
            ItemStack drop = new ItemStack(this);
            // Carries the wear over as item damage, which setPlacedBy reads back when the item is
            // placed.
            drop.setDamageValue(anvil.getUses());
            popResource(level, pos, drop);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    // One repair more; at its last use the anvil breaks.
    static void wear(Level level, BlockPos pos) {
        // Requires both the block and its block entity, so a position that no longer holds a
        // tiered anvil is ignored.
        if (level.getBlockState(pos).getBlock() instanceof TieredAnvilBlock block
                && level.getBlockEntity(pos) instanceof TieredAnvilBlockEntity anvil) {
            anvil.setUses(anvil.getUses() + 1);
            // The check uses >= rather than ==, so an anvil whose stored uses were already above
            // maxUses, for example from a heavily damaged item, breaks on its next wear.
            if (anvil.getUses() >= block.maxUses) {
                // Destroyed without drops, so a worn-out anvil leaves nothing behind. The null
                // player makes the sound play for everyone nearby.
                level.destroyBlock(pos, false, null);
                level.playSound(null, pos, SoundEvents.ANVIL_DESTROY, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }
    }
}

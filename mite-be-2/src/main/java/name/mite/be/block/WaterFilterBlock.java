/*
 * Turns water bottles into disinfected water using a cartridge held in a WaterFilterBlockEntity.
 * useItemOn loads a cartridge into an empty filter, or fills a water bottle when a cartridge is
 * loaded. useWithoutItem hands the loaded cartridge back to the player. Item and cartridge changes
 * are made only on the server, while the client returns the same SUCCESS result, so both sides
 * report the same outcome.
 */
package name.mite.be.block;

import name.mite.be.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A cartridge loads into an empty filter; with a cartridge in, a water bottle comes out as
 * disinfected water and the cartridge wears by one. An empty hand takes the cartridge out.
 */
public class WaterFilterBlock extends Block implements EntityBlock {
    public WaterFilterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WaterFilterBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // Without the filter's block entity, nothing here applies and the empty-hand path is
        // tried.
        if (!(level.getBlockEntity(pos) instanceof WaterFilterBlockEntity filter)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // A cartridge is accepted only into an empty filter; a second cartridge falls through to
        // the checks below.
        if (stack.is(ModItems.WATER_FILTER_CARTRIDGE) && filter.getCartridge().isEmpty()) {
            if (!level.isClientSide()) {
                // split(1) removes one cartridge from the held stack and stores it, so a stack of
                // 3 leaves 2 in hand.
                filter.setCartridge(stack.split(1));
            }
            return InteractionResult.SUCCESS;
        }
        // A bottle counts only if it is a potion item whose contents are plain water. A potion
        // item with no contents component reads as PotionContents.EMPTY and is rejected.
        boolean waterBottle = stack.is(Items.POTION)
                && stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.WATER);
        if (waterBottle && !filter.getCartridge().isEmpty()) {
            if (level instanceof ServerLevel serverLevel) {
                // Wear is applied before the bottle is swapped; a player that is not a
                // ServerPlayer is passed as null.
                filter.wearCartridge(serverLevel, player instanceof ServerPlayer serverPlayer ? serverPlayer : null);
                // createFilledResult takes one bottle from the held stack and gives disinfected
                // water, keeping the bottle in creative mode.
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player, new ItemStack(ModItems.DISINFECTED_WATER)));
            }
            return InteractionResult.SUCCESS;
        }
        // Any other item, or a water bottle with no cartridge loaded, falls back to the empty-hand
        // handling.
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof WaterFilterBlockEntity filter) || filter.getCartridge().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The stack is read before the slot is cleared, so the same object goes to the player.
            ItemStack cartridge = filter.getCartridge();
            filter.setCartridge(ItemStack.EMPTY);
            // With no room in the inventory, the cartridge is dropped by the player instead.
            if (!player.getInventory().add(cartridge)) {
                player.drop(cartridge, false);
            }
        }
        return InteractionResult.SUCCESS;
    }
}

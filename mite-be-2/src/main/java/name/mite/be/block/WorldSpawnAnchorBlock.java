/*
 * A block with a charged state that moves the world spawn stored on the overworld and can put it
 * back. Glowstone charges it. Using it while charged, on the server, saves the current respawn
 * data in ORIGINAL_WORLD_SPAWN if nothing is saved yet. It then sets the spawn above the anchor,
 * counts the use and discharges. initialize registers a listener for blocks broken by players that
 * calls restoreSpawn, which puts the saved spawn back only when the broken anchor is the one
 * holding it.
 */
package name.mite.be.block;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Charged with glowstone, then used, the anchor moves the world spawn onto itself. The first move
 * keeps the original spawn on the overworld; breaking the anchor that holds the spawn puts it back.
 */
public class WorldSpawnAnchorBlock extends Block {
    public static final BooleanProperty CHARGED = BooleanProperty.create("charged");

    public WorldSpawnAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Anchors start uncharged.
        registerDefaultState(defaultBlockState().setValue(CHARGED, false));
    }

    public static void initialize() {
        // Runs after a player has broken a block, and only for blocks broken by players.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (state.getBlock() instanceof WorldSpawnAnchorBlock && level instanceof ServerLevel serverLevel) {
                restoreSpawn(serverLevel, pos);
            }
        });
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CHARGED);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        // An already charged anchor, or any item other than glowstone, falls through to the
        // empty-hand use, so no glowstone is spent.
        if (state.getValue(CHARGED) || !stack.is(Items.GLOWSTONE)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            level.setBlock(pos, state.setValue(CHARGED, true), Block.UPDATE_ALL);
            if (!player.hasInfiniteMaterials()) {
                // Players with infinite materials keep their glowstone.
                stack.shrink(1);
            }
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!state.getValue(CHARGED)) {
            // An uncharged anchor does nothing.
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel serverLevel) {
            ServerLevel overworld = serverLevel.getServer().overworld();
            // Only the first use saves the spawn, so after several moves the saved spawn is still
            // the one from before any anchor was used.
            if (!overworld.hasAttached(ModAttachments.ORIGINAL_WORLD_SPAWN)) {
                overworld.setAttached(ModAttachments.ORIGINAL_WORLD_SPAWN, overworld.getRespawnData());
            }
            // The spawn is set one block above the anchor, in the anchor's dimension, with yaw and
            // pitch 0.
            overworld.setRespawnData(LevelData.RespawnData.of(level.dimension(), pos.above(), 0.0F, 0.0F));
            // The use counter starts at 0 when missing and rises by one for each use.
            overworld.setAttached(ModAttachments.WORLD_SPAWN_ANCHOR_USES, overworld.getAttachedOrElse(ModAttachments.WORLD_SPAWN_ANCHOR_USES, 0) + 1);
            level.setBlock(pos, state.setValue(CHARGED, false), Block.UPDATE_ALL);
            player.displayClientMessage(Component.literal("World spawn set"), true);
        }
        return InteractionResult.SUCCESS;
    }

    private static void restoreSpawn(ServerLevel level, BlockPos pos) {
        ServerLevel overworld = level.getServer().overworld();
        LevelData.RespawnData spawn = overworld.getRespawnData();
        LevelData.RespawnData original = overworld.getAttached(ModAttachments.ORIGINAL_WORLD_SPAWN);
        // An anchor at (10, 64, 10) sets the spawn to (10, 65, 10); breaking any other anchor
        // leaves the spawn alone. Once restored, the saved spawn is removed, so the next use saves
        // the spawn of that moment.
        if (original != null && spawn.dimension() == level.dimension() && spawn.pos().equals(pos.above())) {
            overworld.setRespawnData(original);
            overworld.removeAttached(ModAttachments.ORIGINAL_WORLD_SPAWN);
        }
    }
}

/*
 * Block that opens a WoodcutterMenu when used without an item action, tying the menu to this level
 * and position.
 */
package name.mite.be.woodcutter;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A stonecutter for wood: using it opens the woodcutter menu. */
public class WoodcutterBlock extends Block {
    private static final Component CONTAINER_TITLE = Component.translatable("container.mite-be-2.woodcutter");

    public WoodcutterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu; the access lets the menu check that the block is still
        // there and the player still near.
        if (!level.isClientSide()) {
            player.openMenu(new SimpleMenuProvider((id, inventory, opener) ->
                    new WoodcutterMenu(id, inventory, ContainerLevelAccess.create(level, pos)), CONTAINER_TITLE));
        }
        // SUCCESS on both sides, so the use stops here and the hand swings.
        return InteractionResult.SUCCESS;
    }
}

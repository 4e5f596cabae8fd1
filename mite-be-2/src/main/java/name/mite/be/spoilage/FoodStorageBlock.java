/*
 * Block for food storage. One class serves different kinds through the FoodStorageKind it is built
 * with. Each placed block gets a FoodStorageBlockEntity, whose menu opens on the server when the
 * block is used with an empty hand.
 */
package name.mite.be.spoilage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A fridge or freezer: a container for food. */
public class FoodStorageBlock extends Block implements EntityBlock {
    /**
     * Fixed per block instance and exposed through kind(); this class does not read it itself.
     */
    private final FoodStorageKind kind;

    public FoodStorageBlock(BlockBehaviour.Properties properties, FoodStorageKind kind) {
        super(properties);
        this.kind = kind;
    }

    public FoodStorageKind kind() {
        return kind;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block entity is built the same way whatever the kind is.
        return new FoodStorageBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server, and only when the entity at pos is a food storage
        // entity.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof FoodStorageBlockEntity storage) {
            player.openMenu(storage);
        }
        // SUCCESS is returned on both sides, even when no menu opens.
        return InteractionResult.SUCCESS;
    }
}

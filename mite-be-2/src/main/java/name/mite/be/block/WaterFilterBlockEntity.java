/*
 * Stores one cartridge stack for the water filter. It saves and loads that stack under the key
 * cartridge, and drops it when the block is removed. The block calls setCartridge to load or empty
 * the slot, and wearCartridge once for each filtered bottle.
 */
package name.mite.be.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Holds the loaded water filter cartridge. */
public class WaterFilterBlockEntity extends BlockEntity {
    /**
     * Never null; ItemStack.EMPTY means no cartridge is loaded.
     */
    private ItemStack cartridge = ItemStack.EMPTY;

    public WaterFilterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.WATER_FILTER, pos, state);
    }

    public ItemStack getCartridge() {
        return cartridge;
    }

    public void setCartridge(ItemStack cartridge) {
        this.cartridge = cartridge;
        // Marks the block entity changed so the new cartridge gets saved.
        setChanged();
    }

    // One point of wear per filtered bottle; a worn-out cartridge is gone.
    public void wearCartridge(ServerLevel level, ServerPlayer player) {
        // player may be null, and the break callback does nothing.
        cartridge.hurtAndBreak(1, level, player, item -> {
        });
        if (cartridge.isEmpty()) {
            // A broken cartridge shrinks to an empty stack, which is replaced here by the shared
            // EMPTY constant.
            cartridge = ItemStack.EMPTY;
        }
        setChanged();
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Skipped when the block entity has no level.
        if (level != null) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), cartridge);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // A missing key, which is what an empty filter writes, reads back as EMPTY.
        cartridge = input.read("cartridge", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        if (!cartridge.isEmpty()) {
            output.store("cartridge", ItemStack.OPTIONAL_CODEC, cartridge);
        }
    }
}

/*
 * Nether tier of the tiered furnace. It treats ores and raw metals as mineral input, blocks no
 * input, reports itself always lit and opens a TieredFurnaceMenu of the nether menu type.
 */
package name.mite.be.furnace;

import name.mite.be.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Smelts everything and is always lit: it needs no fuel. */
public class NetherFurnaceBlockEntity extends TieredFurnaceBlockEntity {
    public NetherFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.NETHER_FURNACE, pos, state);
    }

    @Override
    protected boolean isMineralInput(ItemStack input) {
        return FurnaceFuelRules.isOreOrRawMetal(input);
    }

    @Override
    protected boolean isBlockedInput(ItemStack input) {
        // Nothing is refused here, unlike the stone tier, which rejects hardstone and mithril
        // ores.
        return false;
    }

    @Override
    protected boolean alwaysLit() {
        return true;
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.mite-be-2.nether_furnace");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // Passing dataAccess makes the menu's four data slots follow this entity's lit and cooking
        // values.
        return new TieredFurnaceMenu(TieredFurnaceMenuTypes.NETHER_FURNACE, containerId, inventory, this, dataAccess);
    }
}

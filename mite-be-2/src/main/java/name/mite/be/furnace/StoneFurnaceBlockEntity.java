/*
 * Stone tier of the tiered furnace. It counts ores and raw metals as mineral input, refuses four
 * specific ore items, and opens a TieredFurnaceMenu of the stone menu type that shares its
 * dataAccess.
 */
package name.mite.be.furnace;

import name.mite.be.block.ModBlockEntityTypes;
import name.mite.be.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** The first furnace: hardstone and mithril ores are too hard for it. */
public class StoneFurnaceBlockEntity extends TieredFurnaceBlockEntity {
    public StoneFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.STONE_FURNACE, pos, state);
    }

    @Override
    protected boolean isMineralInput(ItemStack input) {
        return FurnaceFuelRules.isOreOrRawMetal(input);
    }

    @Override
    protected boolean isBlockedInput(ItemStack input) {
        // Refuses both the stone and the deepslate variants of the hardstone and mithril ore
        // blocks, compared by their item forms.
        return input.is(ModBlocks.HARDSTONE_ORE.asItem()) || input.is(ModBlocks.DEEPSLATE_HARDSTONE_ORE.asItem())
                || input.is(ModBlocks.MITHRIL_ORE.asItem()) || input.is(ModBlocks.DEEPSLATE_MITHRIL_ORE.asItem());
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.mite-be-2.stone_furnace");
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        // dataAccess connects the menu's progress bars to this entity's values.
        return new TieredFurnaceMenu(TieredFurnaceMenuTypes.STONE_FURNACE, containerId, inventory, this, dataAccess);
    }
}

/*
 * Container behind a fridge or freezer block. It holds the item list, saves and loads it with the
 * block, and opens a FoodStorageMenu over itself. Placement accepts only stacks with a food
 * component. The display name comes from whichever block the entity sits in, so one entity type
 * serves every storage kind.
 */
package name.mite.be.spoilage;

import name.mite.be.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** The 27 food-only slots of a fridge or freezer. */
public class FoodStorageBlockEntity extends BaseContainerBlockEntity {
    /**
     * 27 slots; the container size and the list rebuilt on load both follow this list's size.
     */
    private NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    public FoodStorageBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.FOOD_STORAGE, pos, state);
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    protected NonNullList<ItemStack> getItems() {
        return items;
    }

    @Override
    protected void setItems(NonNullList<ItemStack> items) {
        this.items = items;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The slot index is ignored: any slot takes any stack carrying a FOOD component, and
        // nothing else.
        return stack.has(DataComponents.FOOD);
    }

    @Override
    protected Component getDefaultName() {
        // Uses the block's description id, so a fridge and a freezer each show their own block
        // name with one entity type.
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    @Override
    protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
        return new FoodStorageMenu(containerId, inventory, this);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // The list is recreated empty before loading, so slots missing from the saved data end up
        // empty; its size stays 27.
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(input, items);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // saveAllItems writes the non-empty slots along with their indices, which loadAllItems
        // reads back into the same positions.
        ContainerHelper.saveAllItems(output, items);
    }
}

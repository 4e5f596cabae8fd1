/*
 * Holds the moon infuser's two item slots, saves and loads them with the block, and builds the
 * MoonInfuserMenu that players work through. BaseContainerBlockEntity drives the container through
 * getItems and setItems. canPlaceItem repeats the menu's slot rules for inserts made through the
 * Container interface.
 */
package name.mite.be.mooninfuser;

import name.mite.be.block.ModBlockEntityTypes;
import name.mite.be.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Slot 0 holds the gear to infuse, slot 1 the moon essence it costs. */
public class MoonInfuserBlockEntity extends BaseContainerBlockEntity {
	/**
	 * Size 2 matches the two slots the menu adds and the two-slot SimpleContainer it uses on the
	 * client.
	 */
	private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);

	public MoonInfuserBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntityTypes.MOON_INFUSER, pos, state);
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
		// Any slot other than 0 is treated as the essence slot; with two slots, that means slot 1.
		return slot == 0 ? MoonInfusion.isEligible(stack) : stack.is(ModItems.MOON_ESSENCE);
	}

	@Override
	protected Component getDefaultName() {
		return Component.translatable("container.mite-be-2.moon_infuser");
	}

	@Override
	protected AbstractContainerMenu createMenu(int containerId, Inventory inventory) {
		// The menu gets this entity as its container, so infusing changes the stored items
		// directly.
		return new MoonInfuserMenu(containerId, inventory, this);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		// The list is rebuilt empty before loading, so slots missing from the saved data end up
		// empty instead of keeping old stacks.
		items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
		ContainerHelper.loadAllItems(input, items);
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		ContainerHelper.saveAllItems(output, items);
	}
}

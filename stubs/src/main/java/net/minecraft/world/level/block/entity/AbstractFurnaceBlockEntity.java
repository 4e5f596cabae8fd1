// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity: input, fuel and result slots and the four furnace values (lit left, lit total, progress, total).
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueOutput;
import org.jspecify.annotations.Nullable;

/**
 * Nothing here burns fuel or cooks input, unlike Minecraft, whose furnace tick does both and
 * counts the recipes it used.
 */
public abstract class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    protected static final int SLOT_INPUT = 0;
    protected static final int SLOT_FUEL = 1;
    protected static final int SLOT_RESULT = 2;
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    // 0 lit time left, 1 lit total, 2 cooking progress, 3 cooking total.
    protected final ContainerData dataAccess = new SimpleContainerData(4);
    private final Map<ResourceKey<Recipe<?>>, Integer> recipesUsed = new HashMap<>();
    private final RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> quickCheck;

    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.quickCheck = RecipeManager.createCheck(recipeType);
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

    // A new input starts its cooking over, with the time of its recipe.
    @Override
    public void setItem(int slot, ItemStack stack) {
        ItemStack old = items.get(slot);
        boolean same = !stack.isEmpty() && ItemStack.isSameItemSameComponents(old, stack);
        super.setItem(slot, stack);
        if (slot == SLOT_INPUT && !same) {
            dataAccess.set(3, level instanceof ServerLevel serverLevel
                    ? quickCheck.getRecipeFor(new SingleRecipeInput(stack), serverLevel).map(r -> r.value().cookingTime()).orElse(200) : 200);
            dataAccess.set(2, 0);
        }
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == SLOT_RESULT) return false;
        if (slot != SLOT_FUEL) return true;
        return level != null && level.fuelValues().isFuel(stack) || stack.is(Items.BUCKET) && !items.get(SLOT_FUEL).is(Items.BUCKET);
    }

    protected int getBurnDuration(FuelValues fuelValues, ItemStack stack) {
        return fuelValues.burnDuration(stack);
    }

    public void setRecipeUsed(@Nullable RecipeHolder<?> recipe) {
        if (recipe != null) recipesUsed.merge(recipe.id(), 1, Integer::sum);
    }

    // The stacks and the four furnace values.
    @Override
    protected void saveAdditional(ValueOutput output) {
        // Minecraft writes these four values as shorts and also saves the used-recipe counts; this
        // stub writes ints and leaves the counts out.
        ContainerHelper.saveAllItems(output, items);
        output.putInt("lit_time_remaining", dataAccess.get(0));
        output.putInt("lit_total_time", dataAccess.get(1));
        output.putInt("cooking_time_spent", dataAccess.get(2));
        output.putInt("cooking_total_time", dataAccess.get(3));
    }
}

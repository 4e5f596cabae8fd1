/*
 * Two-item recipe: a warped core plus a netherite sword give a new reinforced netherite sword,
 * with neither kept as a tool.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class WarpedSwordRecipe extends TwoItemRecipe {
    @Override
    protected boolean isFirst(ItemStack stack) {
        return stack.is(ModItems.WARPED_CORE);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        return stack.is(Items.NETHERITE_SWORD);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // The stack is built fresh, so the old sword's damage, enchantments and other components
        // are not carried over.
        return new ItemStack(ModItems.REINFORCED_NETHERITE_SWORD);
    }

    @Override
    public RecipeSerializer<WarpedSwordRecipe> getSerializer() {
        return ModRecipeSerializers.WARPED_SWORD;
    }
}

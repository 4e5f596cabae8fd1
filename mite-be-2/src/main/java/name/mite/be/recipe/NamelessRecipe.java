/*
 * Shapeless two-item recipe: one CORRUPTED plus one ERROR, in any two slots, make a single
 * NAMELESS, with neither kept as a tool.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class NamelessRecipe extends TwoItemRecipe {
    @Override
    protected boolean isFirst(ItemStack stack) {
        return stack.is(ModItems.CORRUPTED);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        return stack.is(ModItems.ERROR);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // Built fresh, so nothing from either input carries into the result.
        return new ItemStack(ModItems.NAMELESS);
    }

    @Override
    public RecipeSerializer<NamelessRecipe> getSerializer() {
        return ModRecipeSerializers.NAMELESS;
    }
}

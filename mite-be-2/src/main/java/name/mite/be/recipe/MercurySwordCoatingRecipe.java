/*
 * Two-item crafting recipe: mercury together with a mithril sword gives one reinforced mithril
 * sword.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class MercurySwordCoatingRecipe extends TwoItemRecipe {
    @Override
    protected boolean isFirst(ItemStack stack) {
        return stack.is(ModItems.MERCURY);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        return stack.is(ModItems.MITHRIL_SWORD);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // transmuteCopy carries the sword's components, such as enchantments and damage, over to
        // the new item at count 1.
        return second.transmuteCopy(ModItems.REINFORCED_MITHRIL_SWORD, 1);
    }

    @Override
    public RecipeSerializer<MercurySwordCoatingRecipe> getSerializer() {
        return ModRecipeSerializers.MERCURY_SWORD_COATING;
    }
}

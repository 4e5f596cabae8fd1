/*
 * Two-item recipe that carves one obsidian with any knife from KNIVES into one obsidian ingot
 * mould. The obsidian is used up.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;
import name.mite.be.item.ModToolMaterials;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class ObsidianIngotMouldRecipe extends TwoItemRecipe {
    @Override
    protected boolean isFirst(ItemStack stack) {
        return stack.is(Items.OBSIDIAN);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        return stack.is(ModToolMaterials.KNIVES);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        return new ItemStack(ModItems.OBSIDIAN_INGOT_MOULD);
    }

    @Override
    protected boolean keepsTool() {
        // TwoItemRecipe puts the knife back with one more damage, or leaves the slot empty once it
        // reaches its durability limit.
        return true;
    }

    @Override
    public RecipeSerializer<ObsidianIngotMouldRecipe> getSerializer() {
        return ModRecipeSerializers.OBSIDIAN_INGOT_MOULD;
    }
}

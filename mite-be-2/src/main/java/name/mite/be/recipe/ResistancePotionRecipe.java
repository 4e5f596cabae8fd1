/*
 * Two-item crafting recipe: an awkward potion plus a hardstone ingot give a new potion of the
 * mod's RESISTANCE, with neither kept as a tool.
 */
package name.mite.be.recipe;

import name.mite.be.effect.ModPotions;
import name.mite.be.item.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class ResistancePotionRecipe extends TwoItemRecipe {
    @Override
    protected boolean isFirst(ItemStack stack) {
        // A potion with no contents component falls back to PotionContents.EMPTY, which is not
        // awkward. Splash and lingering potions fail the item check.
        return stack.is(Items.POTION) && stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.AWKWARD);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        return stack.is(ModItems.HARDSTONE_INGOT);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // The potion is built fresh with RESISTANCE as its contents, so nothing from the input
        // potion carries over.
        return PotionContents.createItemStack(Items.POTION, ModPotions.RESISTANCE);
    }

    @Override
    public RecipeSerializer<ResistancePotionRecipe> getSerializer() {
        return ModRecipeSerializers.RESISTANCE_POTION;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.item.crafting.SmithingRecipe: a smithing table recipe and what each of its slots takes.
package net.minecraft.world.item.crafting;

import java.util.Optional;

public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
    @Override
    default RecipeType<SmithingRecipe> getType() {
        return RecipeType.SMITHING;
    }

    Optional<Ingredient> templateIngredient();

    Ingredient baseIngredient();

    Optional<Ingredient> additionIngredient();
}

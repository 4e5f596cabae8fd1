// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.ResultContainer: the one result slot of a crafting menu and the recipe that made it.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.jspecify.annotations.Nullable;

public class ResultContainer extends SimpleContainer {
    private @Nullable RecipeHolder<?> recipeUsed;

    public ResultContainer() {
        super(1);
    }

    public void setRecipeUsed(@Nullable RecipeHolder<?> recipe) {
        recipeUsed = recipe;
    }

    public @Nullable RecipeHolder<?> getRecipeUsed() {
        return recipeUsed;
    }
}

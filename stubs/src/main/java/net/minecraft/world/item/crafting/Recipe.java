// Stand-in for Minecraft 26.1 net.minecraft.world.item.crafting.Recipe: matches an input and makes a result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input);

    RecipeType<? extends Recipe<T>> getType();

    // Recipes held in the stand-in's code are not read from files, so they have none.
    default RecipeSerializer<? extends Recipe<T>> getSerializer() {
        throw new IllegalStateException("A built-in recipe has no serializer here");
    }
}

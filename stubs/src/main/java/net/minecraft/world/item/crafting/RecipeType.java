// Stand-in for Minecraft 26.1 net.minecraft.world.item.crafting.RecipeType: a kind of recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    RecipeType<SmithingRecipe> SMITHING = register("smithing");

    /**
     * Unlike the game, registers nothing in any registry.
     */
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return new RecipeType<>() {
            public String toString() {
                return name;
            }
        };
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.item.crafting.CustomRecipe: a crafting recipe whose matching is code, not a pattern.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
    @Override
    public abstract RecipeSerializer<? extends CustomRecipe> getSerializer();
}

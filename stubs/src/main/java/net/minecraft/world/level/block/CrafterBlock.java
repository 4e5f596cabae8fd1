// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.CrafterBlock: the crafter, which finds the crafting recipe for its grid.
package net.minecraft.world.level.block;

import java.util.Optional;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Unlike the game's crafter, this holds no grid and never crafts on a redstone pulse.
 */
public class CrafterBlock extends Block {
    public CrafterBlock(Properties properties) {
        super(properties);
    }

    public static Optional<RecipeHolder<CraftingRecipe>> getPotentialResults(ServerLevel level, CraftingInput input) {
        return level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level);
    }
}

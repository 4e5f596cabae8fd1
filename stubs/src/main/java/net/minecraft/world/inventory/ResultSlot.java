// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.ResultSlot: taking the crafted result uses one of each grid stack and leaves the recipe's remainders.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container container, int slot, int x, int y) {
        super(container, slot, x, y);
        this.craftSlots = craftSlots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        // Unlike Minecraft, this stub runs no crafted-by or recipe-award step, and a remainder
        // never merges into a matching grid stack; it goes to the inventory or is dropped.
        CraftingInput input = craftSlots.asCraftInput();
        NonNullList<ItemStack> remaining = player.level() instanceof ServerLevel level
                ? level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level).map(r -> r.value().getRemainingItems(input))
                        .orElseGet(() -> CraftingRecipe.defaultCraftingReminder(input))
                : CraftingRecipe.defaultCraftingReminder(input);
        for (int i = 0; i < remaining.size(); i++) {
            if (!craftSlots.getItem(i).isEmpty()) craftSlots.removeItem(i, 1);
            ItemStack rest = remaining.get(i);
            if (rest.isEmpty()) continue;
            if (craftSlots.getItem(i).isEmpty()) craftSlots.setItem(i, rest);
            else if (!player.getInventory().add(rest)) player.drop(rest, false);
        }
    }
}

/*
 * Crafting-table recipe that fuses a potent core with a mithril or netherite warhammer lacking
 * HAMMER_AOE into a copy of that warhammer carrying the flag, with neither kept as a tool.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModDataComponents;
import name.mite.be.item.ModItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class WarhammerFusionRecipe extends TwoItemRecipe implements CraftingTableOnly {
    @Override
    protected boolean isFirst(ItemStack stack) {
        return stack.is(ModItems.POTENT_CORE);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        // A warhammer that already has the flag does not match, so a core cannot be spent on it
        // twice.
        return (stack.is(ModItems.MITHRIL_WARHAMMER) || stack.is(ModItems.NETHERITE_WARHAMMER)) && !stack.has(ModDataComponents.HAMMER_AOE);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // The copy keeps the warhammer's damage and enchantments and is trimmed to one item.
        ItemStack result = second.copyWithCount(1);
        result.set(ModDataComponents.HAMMER_AOE, true);
        return result;
    }

    @Override
    public RecipeSerializer<WarhammerFusionRecipe> getSerializer() {
        return ModRecipeSerializers.WARHAMMER_FUSION;
    }
}

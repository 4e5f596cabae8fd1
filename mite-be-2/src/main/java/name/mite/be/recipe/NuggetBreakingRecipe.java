/*
 * Two-item recipe that breaks one ingot or gem into nine matching nuggets using any warhammer,
 * which is handed back one point more worn. NUGGET_OF is both the test for the first input and the
 * lookup for the result, so a new material needs only a new pair there.
 */
package name.mite.be.recipe;

import java.util.Map;

import name.mite.be.item.ModItems;
import name.mite.be.item.ModToolMaterials;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;

/** An ingot or gem broken with a warhammer gives nine of its nuggets. */
public class NuggetBreakingRecipe extends TwoItemRecipe {
    private static final int NUGGETS = 9;
    /**
     * Map.of rejects duplicate keys when the class loads. Its overloads stop at ten pairs, so with
     * nine here, a source beyond one more would need Map.ofEntries.
     */
    private static final Map<Item, Item> NUGGET_OF = Map.of(
            Items.IRON_INGOT, Items.IRON_NUGGET,
            Items.GOLD_INGOT, Items.GOLD_NUGGET,
            Items.COPPER_INGOT, Items.COPPER_NUGGET,
            Items.DIAMOND, ModItems.DIAMOND_NUGGET,
            Items.NETHERITE_INGOT, ModItems.NETHERITE_NUGGET,
            ModItems.MITHRIL, ModItems.MITHRIL_NUGGET,
            ModItems.HARDSTONE_INGOT, ModItems.HARDSTONE_NUGGET,
            ModItems.ANCIENT_METAL, ModItems.ANCIENT_METAL_NUGGET,
            ModItems.MERCURY, ModItems.MERCURY_NUGGET);

    @Override
    protected boolean isFirst(ItemStack stack) {
        return NUGGET_OF.containsKey(stack.getItem());
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        // Any stack in ModToolMaterials.WARHAMMERS qualifies, whatever its material.
        return stack.is(ModToolMaterials.WARHAMMERS);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // get cannot return null here, because result is only reached with a first stack that
        // passed containsKey.
        return new ItemStack(NUGGET_OF.get(first.getItem()), NUGGETS);
    }

    @Override
    protected boolean keepsTool() {
        return true;
    }

    @Override
    public RecipeSerializer<NuggetBreakingRecipe> getSerializer() {
        return ModRecipeSerializers.NUGGET_BREAKING;
    }
}

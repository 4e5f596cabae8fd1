/*
 * Crafting-table recipe that fuses an elemental core with one listed armour piece into a copy of
 * that piece carrying FIRE_WARD. TwoItemRecipe does the two-stack matching; this class only
 * supplies the tests and the result. The default keepsTool of false leaves no worn tool in the
 * grid.
 */
package name.mite.be.recipe;

import java.util.Set;

import name.mite.be.item.ModDataComponents;
import name.mite.be.item.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;

/** Elemental core + a reinforced diamond, mithril (any tier) or netherite armour piece: the piece gets the Fire Ward. */
public class ElementalCoreFusionRecipe extends TwoItemRecipe implements CraftingTableOnly {
    /**
     * Set.of holds exact items, so armour not listed here, plain diamond armour for example, never
     * matches.
     */
    private static final Set<Item> ARMOR = Set.of(
            ModItems.REINFORCED_DIAMOND_HELMET, ModItems.REINFORCED_DIAMOND_CHESTPLATE, ModItems.REINFORCED_DIAMOND_LEGGINGS, ModItems.REINFORCED_DIAMOND_BOOTS,
            ModItems.MITHRIL_HELMET, ModItems.MITHRIL_CHESTPLATE, ModItems.MITHRIL_LEGGINGS, ModItems.MITHRIL_BOOTS,
            ModItems.REINFORCED_MITHRIL_HELMET, ModItems.REINFORCED_MITHRIL_CHESTPLATE, ModItems.REINFORCED_MITHRIL_LEGGINGS, ModItems.REINFORCED_MITHRIL_BOOTS,
            ModItems.REINFORCED_MITHRIL_II_HELMET, ModItems.REINFORCED_MITHRIL_II_CHESTPLATE, ModItems.REINFORCED_MITHRIL_II_LEGGINGS, ModItems.REINFORCED_MITHRIL_II_BOOTS,
            Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS);

    @Override
    protected boolean isFirst(ItemStack stack) {
        return stack.is(ModItems.ELEMENTAL_CORE);
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        // Pieces that already carry the component are rejected, so a piece cannot be fused twice.
        return ARMOR.contains(stack.getItem()) && !stack.has(ModDataComponents.FIRE_WARD);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // The copy keeps the piece's other components, such as damage and enchantments, and is
        // trimmed to a single item.
        ItemStack result = second.copyWithCount(1);
        result.set(ModDataComponents.FIRE_WARD, true);
        return result;
    }

    @Override
    public RecipeSerializer<ElementalCoreFusionRecipe> getSerializer() {
        return ModRecipeSerializers.ELEMENTAL_CORE_FUSION;
    }
}

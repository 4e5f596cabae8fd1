/*
 * Crafting-table recipe that turns a log or stem plus a flint knife into planks and hands the
 * knife back one point more worn. The planks item is found by rewriting the log's registry id, so
 * any namespace whose ids follow the log/planks pattern works without a list.
 */
package name.mite.be.recipe;

import name.mite.be.item.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;

/** A log or stem cut with a flint knife at a crafting table gives two of its planks. */
public class LogToPlanksRecipe extends TwoItemRecipe implements CraftingTableOnly {
    private static final int PLANKS = 2;

    @Override
    protected boolean isFirst(ItemStack stack) {
        return planksOf(stack) != null;
    }

    @Override
    protected boolean isSecond(ItemStack stack) {
        return stack.is(ModItems.FLINT_KNIFE);
    }

    @Override
    protected ItemStack result(ItemStack first, ItemStack second) {
        // Each craft uses one log, so it always gives PLANKS, 2, whatever the size of the log
        // stack.
        return new ItemStack(planksOf(first), PLANKS);
    }

    @Override
    protected boolean keepsTool() {
        // The knife returns with one more damage instead of being consumed.
        return true;
    }

    /** oak_log -> oak_planks, crimson_stem -> crimson_planks; null for anything else. */
    private static Item planksOf(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Example: minecraft:stripped_oak_log fits the pattern but is refused by the prefix check;
        // minecraft:oak_wood fails the pattern. Digits or upper case in the path also fail.
        if (id == null || !id.getPath().matches("[a-z_]+_(log|stem)") || id.getPath().startsWith("stripped_")) {
            return null;
        }
        // Example: minecraft:crimson_stem becomes minecraft:crimson_planks. Only the trailing _log
        // or _stem is replaced, and the namespace is kept.
        return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath().replaceAll("_(log|stem)$", "_planks")));
    }

    @Override
    public RecipeSerializer<LogToPlanksRecipe> getSerializer() {
        return ModRecipeSerializers.LOG_TO_PLANKS;
    }
}

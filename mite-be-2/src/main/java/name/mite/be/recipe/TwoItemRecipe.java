/*
 * Base for shapeless crafting recipes made of exactly two non-empty stacks. Matching, assembly and
 * leftovers all run pair(), which scans the grid for the first stack passing isFirst and the first
 * other stack passing isSecond. Subclasses supply those two tests, the result, and whether the
 * second stack is a tool to hand back worn.
 */
package name.mite.be.recipe;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.level.Level;

/**
 * A shapeless recipe of exactly two stacks, one passing each test. When the second is a tool, it comes back with one
 * more damage (and is gone once worn out).
 */
abstract class TwoItemRecipe extends CustomRecipe {
    protected abstract boolean isFirst(ItemStack stack);

    protected abstract boolean isSecond(ItemStack stack);

    protected abstract ItemStack result(ItemStack first, ItemStack second);

    /**
     * Defaults to false, which leaves the default leftovers untouched.
     */
    protected boolean keepsTool() {
        return false;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return pair(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack[] pair = pair(input);
        // Assembly reruns the match, so a grid that no longer fits yields EMPTY instead of calling
        // result.
        return pair == null ? ItemStack.EMPTY : result(pair[0], pair[1]);
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingInput input) {
        // Starts from the default leftovers, so other slots keep any crafting remainder they would
        // normally leave.
        NonNullList<ItemStack> remaining = super.getRemainingItems(input);
        ItemStack[] pair = pair(input);
        if (!keepsTool() || pair == null) {
            return remaining;
        }
        for (int i = 0; i < input.size(); i++) {
            // Compared by identity, so only the exact stack pair() chose as the tool is replaced.
            if (input.getItem(i) == pair[1]) {
                ItemStack tool = pair[1].copyWithCount(1);
                tool.setDamageValue(tool.getDamageValue() + 1);
                // Example: a tool with max damage 64 at damage 62 returns at 63; at 63 it would
                // reach 64 and the slot is left empty. A stack without durability has max damage
                // 0, so it never comes back.
                remaining.set(i, tool.getDamageValue() < tool.getMaxDamage() ? tool : ItemStack.EMPTY);
            }
        }
        return remaining;
    }

    private ItemStack[] pair(CraftingInput input) {
        ItemStack first = null;
        ItemStack second = null;
        int count = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            count++;
            // first is claimed before second is tried, so a stack passing both tests becomes
            // first. A second stack that only passes isFirst is counted but not kept.
            if (first == null && isFirst(stack)) {
                first = stack;
            } else if (second == null && isSecond(stack)) {
                second = stack;
            }
        }
        // Example: log, knife and stick give a count of 3 and no match; two logs give a count of 2
        // but no second, so no match.
        return count == 2 && first != null && second != null ? new ItemStack[] {first, second} : null;
    }
}

package name.mite.be.furnace;

import name.mite.be.item.ModItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FurnaceFuelRules {
    private FurnaceFuelRules() {
    }

    /** Logs, planks and sticks burn too weakly to light a tiered furnace. */
    public static boolean isWoodFuel(ItemStack stack) {
        return stack.is(ItemTags.LOGS) || stack.is(ItemTags.PLANKS) || stack.is(Items.STICK);
    }

    /** Ores and raw metals, which smelt only with an obsidian ingot mould. */
    public static boolean isOreOrRawMetal(ItemStack stack) {
        return stack.is(Items.RAW_IRON) || stack.is(Items.RAW_GOLD) || stack.is(Items.RAW_COPPER)
                || stack.is(ModItems.UNPROCESSED_IRON) || stack.is(ModItems.UNPROCESSED_COPPER)
                || BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().endsWith("_ore");
    }
}

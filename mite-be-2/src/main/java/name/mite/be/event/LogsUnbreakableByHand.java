/*
 * Cancels a player's attempt to break any block in the logs tag unless their main-hand item counts
 * as a proper tool. All other blocks pass unchecked.
 */
package name.mite.be.event;

import name.mite.be.item.ModItems;
import name.mite.be.item.ModToolMaterials;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;

/** Logs can't be broken without a proper tool (knives and clubs don't count). */
public final class LogsUnbreakableByHand {
    private LogsUnbreakableByHand() {
    }

    public static void initialize() {
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) ->
                !state.is(BlockTags.LOGS) || hasProperTool(player.getMainHandItem()));
    }

    /**
     * A proper tool is a stack with a tool component that matches neither ModToolMaterials.KNIVES
     * nor the wooden or bone club.
     */
    private static boolean hasProperTool(ItemStack stack) {
        return stack.has(DataComponents.TOOL)
                && !stack.is(ModToolMaterials.KNIVES)
                && !stack.is(ModItems.WOODEN_CLUB)
                && !stack.is(ModItems.BONE_CLUB);
    }
}

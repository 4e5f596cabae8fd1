/*
 * Handles right-clicks with an item that QualityItems maps to a tier and that has no quality
 * component yet. The server checks and charges the tier's XP cost, except in creative mode, then
 * stores the tier's ordinal in the quality component.
 */
package name.mite.be.event;

import name.mite.be.item.ModDataComponents;
import name.mite.be.quality.QualityItems;
import name.mite.be.quality.QualityTier;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Right-clicking an inert quality template pays its XP cost and activates it. */
public final class QualityTemplateActivation {
    private QualityTemplateActivation() {
    }

    public static void initialize() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            ItemStack stack = player.getItemInHand(hand);
            QualityTier tier = QualityItems.tierOfTemplate(stack.getItem());
            // An already activated template passes, so the use falls through to other handlers.
            if (tier == null || stack.has(ModDataComponents.QUALITY)) {
                return InteractionResult.PASS;
            }
            // The client only reports success; the server does the charging and marks the stack.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }
            if (!player.isCreative() && experiencePoints(player) < tier.xpCost()) {
                player.displayClientMessage(Component.literal("You need " + tier.xpCost() + " XP points to activate this."), true);
                return InteractionResult.FAIL;
            }
            if (!player.isCreative()) {
                player.giveExperiencePoints(-tier.xpCost());
            }
            stack.set(ModDataComponents.QUALITY, tier.ordinal());
            return InteractionResult.SUCCESS;
        });
    }

    private static int experiencePoints(Player player) {
        int level = player.experienceLevel;
        // Total points for the current level, computed in three bands. For example, level 10 gives
        // 100 + 60 = 160, and level 20 gives 1000 - 810 + 360 = 550.
        int points = level <= 16 ? level * level + 6 * level
                : level <= 31 ? (int) (2.5 * level * level - 40.5 * level + 360)
                : (int) (4.5 * level * level - 162.5 * level + 2220);
        // Adds the partial progress toward the next level, rounded to whole points.
        return points + Math.round(player.experienceProgress * player.getXpNeededForNextLevel());
    }
}

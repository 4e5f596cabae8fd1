package name.mite.be.event;

import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

/** Right-clicking a mineral from OreXpValues uses one of it up for its XP (plus the mineral talismans' bonus). */
public final class OreXpInteractions {
    private OreXpInteractions() {
    }

    public static void initialize() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            ItemStack stack = player.getItemInHand(hand);
            Integer points = OreXpValues.XP_POINTS.get(stack.getItem());
            if (points == null) return InteractionResult.PASS;
            if (level.isClientSide()) return InteractionResult.SUCCESS;

            player.giveExperiencePoints(points + Talismans.mineralXpBonus(player, 1));
            stack.consume(1, player);
            return InteractionResult.SUCCESS;
        });
    }
}

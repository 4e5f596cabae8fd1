/*
 * Drinkable water bag: a 32-tick drink gives a server player the same water as a disinfected
 * bottle, cools them and costs one durability. The bag's durability is therefore its number of
 * sips.
 */
package name.mite.be.item;

import name.mite.be.event.CleanWaterCooling;
import name.mite.be.event.HomeostaticWaterAccess;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;

/** A water bag holds one sip per point of durability; each sip gives Homeostatic water. */
public class WaterBagItem extends Item {
    public WaterBagItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            HomeostaticWaterAccess.decreaseWaterLevel(player, -DisinfectedWaterBottle.WATER);
            CleanWaterCooling.cool(player);
            // Damage goes to whichever hand is drinking; at the last point the bag breaks and the
            // stack becomes empty.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(entity.getUsedItemHand()));
        }
        // The stack is returned in place, not shrunk, so an unbroken bag stays in hand; clients
        // and non-player entities get it back untouched.
        return stack;
    }
}

/*
 * Drinkable clean-water bottle: use starts a 32-tick drink. When it finishes, a server player
 * gains WATER Homeostatic water and is cooled, and a player gets the glass bottle back.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Clean water: drinking it gives Homeostatic water and hands back the bottle. */
public class DisinfectedWaterBottle extends Item {
    /**
     * Water per drink, shared with WaterBagItem so one sip from a bag equals one bottle.
     */
    static final int WATER = 4;

    public DisinfectedWaterBottle(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Starts the drink at once; its effect waits for finishUsingItem.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // 32 ticks, 1.6 seconds at 20 ticks a second.
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The client also finishes the drink, but only the server-side player gets water and
        // cooling.
        if (entity instanceof ServerPlayer player) {
            // A negative decrease adds water.
            HomeostaticWaterAccess.decreaseWaterLevel(player, -WATER);
            CleanWaterCooling.cool(player);
        }
        if (entity instanceof Player player) {
            // createFilledResult uses up one water bottle and gives back the glass bottle, either
            // as the returned stack or into the inventory.
            return ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE));
        }
        // Other living entities just use up one bottle and get nothing back.
        stack.shrink(1);
        return stack;
    }
}

/*
 * Runs a 40-tick bow-style use. When the use finishes on the server, it asks for a Blood Moon if
 * the overworld is still before nightfall, drops Ritual Flesh and deals 18 magic damage.
 */
package name.mite.be.item;

import name.mite.be.event.BloodMoonMobs;

import net.minecraft.server.level.ServerLevel;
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

/** Hold right-click: costs 9 hearts and drops Ritual Flesh; before nightfall it also calls a Blood Moon for tonight. */
public class RitualKnifeItem extends Item {
    private static final int USE_TICKS = 40;
    /**
     * 18 health points, which is 9 hearts at two points per heart.
     */
    private static final float HEALTH_COST = 18.0f;
    private static final long DAY_TICKS = 24000L;
    private static final long NIGHTFALL = 12500L;

    public RitualKnifeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Use begins immediately on right-click, and finishUsingItem runs after USE_TICKS of
        // continuous holding.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BOW;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_TICKS;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (level instanceof ServerLevel serverLevel && entity instanceof ServerPlayer player) {
            ServerLevel overworld = serverLevel.getServer().overworld();
            long time = overworld.getOverworldClockTime();
            // The overworld clock decides this for every dimension: a time of 36000 gives 12000,
            // which is below 12500, so a Blood Moon is requested; 12600 is past nightfall and only
            // the flesh and damage apply.
            if (time % DAY_TICKS < NIGHTFALL) {
                BloodMoonMobs.requestBloodMoonTonight(overworld, time);
            }
            player.spawnAtLocation(serverLevel, new ItemStack(ModItems.RITUAL_FLESH));
            player.hurtServer(serverLevel, serverLevel.damageSources().magic(), HEALTH_COST);
        }
        // The same stack is returned, so the knife is not consumed or damaged here.
        return stack;
    }
}

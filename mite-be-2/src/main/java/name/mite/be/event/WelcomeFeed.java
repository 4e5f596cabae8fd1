/*
 * Counts ticks for each living player in an attachment, one per server tick. When the count
 * reaches 1200, the player's food level and saturation are set to HeartBoundNeeds' cap, a granted
 * flag is stored and a green chat message is sent. Once the granted flag is set, nothing more is
 * counted or fed.
 */
package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

/** A new player is fed once, after their first minute online: food up to the heart-bound cap and full saturation. */
public final class WelcomeFeed {
    private static final int DELAY_TICKS = 1200;

    private WelcomeFeed() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                tick(player);
            }
        });
    }

    private static void tick(ServerPlayer player) {
        // Dead players are skipped, so time spent dead does not count towards the delay.
        if (player.getAttachedOrElse(ModAttachments.WELCOME_FEED_GRANTED, false) || !player.isAlive()) return;
        int ticks = player.getAttachedOrElse(ModAttachments.WELCOME_FEED_TICKS, 0) + 1;
        player.setAttached(ModAttachments.WELCOME_FEED_TICKS, ticks);
        // 1200 ticks is one minute at the standard 20 ticks per second.
        if (ticks < DELAY_TICKS) return;

        player.setAttached(ModAttachments.WELCOME_FEED_GRANTED, true);
        FoodData foodData = player.getFoodData();
        int cap = HeartBoundNeeds.capPoints(player);
        foodData.setFoodLevel(cap);
        // Saturation gets the same number as the food level, converted to a float.
        foodData.setSaturation(cap);
        player.sendSystemMessage(Component.literal("Welcome! You have been fed for your first steps.").withStyle(ChatFormatting.GREEN));
    }
}

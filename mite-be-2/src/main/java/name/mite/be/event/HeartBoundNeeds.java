/*
 * At the end of every server tick, lowers each online player's food level to capPoints when it
 * exceeds it. The food level is never raised here.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

/** The food bar holds at most one point per point of max health. */
public final class HeartBoundNeeds {
    private HeartBoundNeeds() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                FoodData foodData = player.getFoodData();
                int cap = capPoints(player);
                if (foodData.getFoodLevel() > cap) {
                    foodData.setFoodLevel(cap);
                }
            }
        });
    }

    /**
     * Rounds max health up: 7.5 health allows 8 food points, and 6 health allows 6.
     */
    public static int capPoints(Player player) {
        return Mth.ceil(player.getMaxHealth());
    }
}

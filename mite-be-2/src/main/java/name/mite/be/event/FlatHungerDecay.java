/*
 * Takes a fixed amount of food and saturation from every living player in survival or adventure
 * mode on a timer, whatever the player is doing. The tick handler counts its own ticks and, on
 * every 2400th, applies both penalties to the players shouldDecay lets through.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

public final class FlatHungerDecay {
    private static final int INTERVAL_TICKS = 2400;
    private static final int HUNGER_PENALTY = 1;
    private static final float SATURATION_PENALTY = 3.0f;
    /**
     * Counts ticks since the handler was registered, not the server's tick number; at 20 ticks a
     * second the penalty lands every two minutes.
     */
    private static long tickCounter = 0L;

    private FlatHungerDecay() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(FlatHungerDecay::tick);
    }

    private static void tick(MinecraftServer server) {
        tickCounter++;
        if (tickCounter % INTERVAL_TICKS != 0) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!shouldDecay(player)) {
                continue;
            }
            FoodData foodData = player.getFoodData();
            foodData.setFoodLevel(Math.max(0, foodData.getFoodLevel() - HUNGER_PENALTY));
            if (foodData.getSaturationLevel() > 0) {
                // Example: saturation 2 minus 3 clamps to 0, just as a food level of 0 stays at 0
                // above.
                foodData.setSaturation(Math.max(0, foodData.getSaturationLevel() - SATURATION_PENALTY));
            }
        }
    }

    private static boolean shouldDecay(ServerPlayer player) {
        return player.isAlive() && !player.isCreative() && !player.isSpectator();
    }
}

/*
 * On each server tick, if a dead sun or a blue moon is on and the overworld is raining, the
 * weather is switched to a clear spell.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * The sky stays clear while a dead sun or a blue moon is on.
 */
public final class ClearSkyEvents {
    private static final int CLEAR_TICKS = 6_000;

    private ClearSkyEvents() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(ClearSkyEvents::tick);
    }

    private static void tick(MinecraftServer server) {
        long now = server.overworld().getOverworldClockTime();
        if ((DeadSunSchedule.isDeadSun(now) || BlueMoonSchedule.isBlueMoon(now))
                && server.overworld().getWeatherData().isRaining()) {
            // Sets clear weather for 6,000 ticks with no rain or thunder. It is only applied again
            // if rain appears during the event.
            server.setWeatherParameters(CLEAR_TICKS, 0, false, false);
        }
    }
}

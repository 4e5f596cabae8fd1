package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * A blood moon brings rain to the overworld from its onset until the night ends.
 */
public final class BloodMoonRain {
    private static final long DAY_LENGTH_TICKS = 24_000L;
    private static boolean wasBloodMoon;

    private BloodMoonRain() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(BloodMoonRain::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> wasBloodMoon = false);
    }

    private static void tick(MinecraftServer server) {
        long now = server.overworld().getOverworldClockTime();
        boolean bloodMoon = BloodMoonMobs.isBloodMoon(now);
        if (bloodMoon && !wasBloodMoon) {
            // Every blood moon ends with its day.
            int left = (int) (DAY_LENGTH_TICKS - Math.floorMod(now, DAY_LENGTH_TICKS));
            server.setWeatherParameters(0, left, true, false);
        }
        wasBloodMoon = bloodMoon;
    }
}

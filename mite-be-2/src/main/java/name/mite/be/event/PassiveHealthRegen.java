package name.mite.be.event;

import name.mite.be.effect.ModMobEffects;
import name.mite.be.stats.StatType;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Passively regenerates health independent of vanilla's hunger-driven regeneration:
 * +1 HP every 20 seconds by default, shortened by the Regen Rate stat down to 10 seconds,
 * and by one more second with the Ritual Knife.
 *
 * Suppressed entirely while Unbalanced Diet is active.
 */
public final class PassiveHealthRegen {
    private static final int BASE_INTERVAL_TICKS = 400; // 20 seconds
    private static final int MIN_INTERVAL_TICKS = 200; // 10 seconds
    private static final float HEAL_AMOUNT = 1.0F;
    private static final int RITUAL_KNIFE_REDUCTION_TICKS = 20; // 1 second

    private PassiveHealthRegen() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(PassiveHealthRegen::tick);
    }

    private static void tick(MinecraftServer server) {
        long tickCount = server.getTickCount();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Dead players and players with Unbalanced Diet get no passive healing.
            if (!player.isAlive() || player.hasEffect(ModMobEffects.UNBALANCED_DIET)) {
                continue;
            }
            int interval = intervalTicks(player);
            // Uses the shared server tick count rather than a per-player timer, so the first heal
            // can come before a full interval has passed, and a changed interval shifts the
            // timing.
            if (tickCount % interval == 0) {
                player.heal(HEAL_AMOUNT);
            }
        }
    }

    private static int intervalTicks(ServerPlayer player) {
        // REGEN_RATE is a reduction in seconds; the interval is floored at 10s.
        double seconds = StatType.REGEN_RATE.getBonus(player);
        // A 5-second bonus gives 400 - 100 = 300 ticks; a 12-second bonus gives 160, which is
        // floored to 200.
        long interval = BASE_INTERVAL_TICKS - Math.round(seconds * 20);
        int ticks = (int) Math.max(MIN_INTERVAL_TICKS, interval);
        // Ritual Knife — regenerate slightly faster.
        if (Talismans.has(player, TalismanType.RITUAL_KNIFE)) {
            // Applied after the floor, so the shortest interval is 180 ticks (9 seconds).
            ticks -= RITUAL_KNIFE_REDUCTION_TICKS;
        }
        return ticks;
    }
}

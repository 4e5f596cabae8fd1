package name.mite.be.event;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** After a death, the player respawns weakened: Weakness and Mining Fatigue for two minutes. */
public final class RespawnPenalty {
    private static final int DURATION_TICKS = 2400;

    private RespawnPenalty() {
    }

    public static void initialize() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // alive is true for respawns without a death, such as leaving the End, and those get
            // no penalty.
            if (alive) return;
            newPlayer.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, DURATION_TICKS, 0));
            newPlayer.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, DURATION_TICKS, 0));
        });
    }
}

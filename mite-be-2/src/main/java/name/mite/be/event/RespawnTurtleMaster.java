/*
 * On a respawn that follows a death, adds Slowness and Resistance to the new player entity for 400
 * ticks. Respawns where alive is true, such as returning from the End, are skipped.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/** After a death, the player respawns under Turtle Master: Slowness IV and Resistance III for 20 seconds. */
public final class RespawnTurtleMaster {
    private static final int DURATION_TICKS = 400;
    /**
     * Amplifiers count from zero, so 3 is level IV and 2 is level III.
     */
    private static final int SLOWNESS_AMPLIFIER = 3;
    private static final int RESISTANCE_AMPLIFIER = 2;

    private RespawnTurtleMaster() {
    }

    public static void initialize() {
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            if (alive) return;
            newPlayer.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, DURATION_TICKS, SLOWNESS_AMPLIFIER));
            newPlayer.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, DURATION_TICKS, RESISTANCE_AMPLIFIER));
        });
    }
}

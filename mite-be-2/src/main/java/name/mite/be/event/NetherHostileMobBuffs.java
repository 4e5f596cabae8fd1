package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

/**
 * Hostile mobs in the Nether are kept stronger and faster.
 */
public final class NetherHostileMobBuffs {
    /**
     * Amplifier 0 means effect level I.
     */
    private static final int STRENGTH_AMPLIFIER = 0;
    private static final int SPEED_AMPLIFIER = 0;

    private static final int REFRESH_PERIOD_TICKS = 100; // 5 seconds
    private static final int EFFECT_DURATION_TICKS = 120; // 6 seconds

    private NetherHostileMobBuffs() {
    }

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register(NetherHostileMobBuffs::onEntityLoad);
        ServerTickEvents.END_SERVER_TICK.register(NetherHostileMobBuffs::tick);
    }

    private static void onEntityLoad(Entity entity, ServerLevel level) {
        if (level.dimension() != Level.NETHER) {
            return;
        }
        // A mob qualifies only if it is both a Mob and an Enemy, so passive or neutral mobs
        // without the Enemy marker are ignored.
        if (entity instanceof Mob mob && mob instanceof Enemy) {
            grantEffects(mob);
        }
    }

    private static void tick(MinecraftServer server) {
        if (server.getTickCount() % REFRESH_PERIOD_TICKS != 0) {
            return;
        }
        ServerLevel nether = server.getLevel(Level.NETHER);
        // Guards against the Nether level being unavailable, which skips the refresh for that
        // period.
        if (nether == null) {
            return;
        }
        for (Entity entity : nether.getAllEntities()) {
            if (entity instanceof Mob mob && mob instanceof Enemy) {
                grantEffects(mob);
            }
        }
    }

    private static void grantEffects(Mob mob) {
        // The flags are ambient false, particles hidden, and icon shown.
        mob.addEffect(new MobEffectInstance(MobEffects.STRENGTH, EFFECT_DURATION_TICKS, STRENGTH_AMPLIFIER, false, false, true));
        mob.addEffect(new MobEffectInstance(MobEffects.SPEED, EFFECT_DURATION_TICKS, SPEED_AMPLIFIER, false, false, true));
    }
}

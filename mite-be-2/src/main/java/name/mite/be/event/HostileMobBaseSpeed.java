package name.mite.be.event;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;

public final class HostileMobBaseSpeed {
    /**
     * Amplifier 0 is effect level I.
     */
    private static final int SPEED_AMPLIFIER = 0;
    private static final int CREEPER_REFRESH_PERIOD_TICKS = 19;
    private static final int CREEPER_EFFECT_DURATION_TICKS = 20;

    /**
     * Creepers currently loaded in any level, filled by apply and emptied by the unload listener.
     */
    private static final Set<Creeper> TRACKED_CREEPERS = new HashSet<>();

    private HostileMobBaseSpeed() {
    }

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> apply(entity));
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
            if (entity instanceof Creeper creeper) {
                TRACKED_CREEPERS.remove(creeper);
            }
        });
        // Creepers are tracked while loaded and get a short speed effect refreshed every
        // 19 ticks, before it runs out, instead of a permanent one.
        ServerTickEvents.END_SERVER_TICK.register(HostileMobBaseSpeed::tickCreepers);
    }

    private static void apply(Entity entity) {
        // Monsters other than creepers get a permanent ambient speed effect.
        if (!(entity instanceof Mob mob)) {
            return;
        }
        // The monster category decides hostility, so neutral and passive mobs are left untouched.
        if (mob.getType().getCategory() != MobCategory.MONSTER) {
            return;
        }
        if (mob instanceof Creeper creeper) {
            TRACKED_CREEPERS.add(creeper);
            return;
        }
        // The three flags after the amplifier: not ambient, particles hidden, icon shown.
        mob.addEffect(new MobEffectInstance(
            MobEffects.SPEED,
            MobEffectInstance.INFINITE_DURATION,
            SPEED_AMPLIFIER,
            false,
            false,
            true
        ));
    }

    private static void tickCreepers(MinecraftServer server) {
        if (TRACKED_CREEPERS.isEmpty()) {
            return;
        }
        // Uses the global tick count, so all creepers are refreshed on the same tick; a 20 tick
        // effect renewed every 19 ticks overlaps the next by one tick.
        if (server.getTickCount() % CREEPER_REFRESH_PERIOD_TICKS != 0) {
            return;
        }
        for (Creeper creeper : TRACKED_CREEPERS) {
            creeper.addEffect(new MobEffectInstance(
                MobEffects.SPEED,
                CREEPER_EFFECT_DURATION_TICKS,
                SPEED_AMPLIFIER,
                false,
                false,
                true
            ));
        }
    }
}

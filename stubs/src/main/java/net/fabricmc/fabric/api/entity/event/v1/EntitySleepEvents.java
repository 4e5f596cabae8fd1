// Stand-in for Fabric API net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents: may a player sleep, and the end of sleep.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class EntitySleepEvents {
    // The first listener that names a problem refuses the sleep.
    public static final Event<AllowSleeping> ALLOW_SLEEPING = EventFactory.createArrayBacked(AllowSleeping.class, listeners -> (player, pos) -> {
        for (AllowSleeping listener : listeners) {
            Player.BedSleepingProblem problem = listener.allowSleep(player, pos);
            if (problem != null) return problem;
        }
        return null;
    });
    public static final Event<StopSleeping> STOP_SLEEPING = EventFactory.createArrayBacked(StopSleeping.class, listeners -> (entity, pos) -> {
        for (StopSleeping listener : listeners) listener.onStopSleeping(entity, pos);
    });

    private EntitySleepEvents() {
    }

    @FunctionalInterface
    public interface AllowSleeping {
        Player.BedSleepingProblem allowSleep(Player player, BlockPos sleepingPos);
    }

    @FunctionalInterface
    public interface StopSleeping {
        void onStopSleeping(LivingEntity entity, BlockPos sleepingPos);
    }
}

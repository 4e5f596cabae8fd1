package name.mite.be.event;

import name.mite.be.entity.ModEntities;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.world.entity.monster.Ravager;

/**
 * No ravagers in the Deep Underworld: one that loads there is discarded.
 */
public final class UnderworldRavagerBlock {
    private UnderworldRavagerBlock() {}

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (entity instanceof Ravager && level.dimension().equals(ModEntities.DEEP_UNDERWORLD)) {
                entity.discard();
            }
        });
    }
}

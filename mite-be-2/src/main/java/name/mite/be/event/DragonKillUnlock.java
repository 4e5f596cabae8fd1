/*
 * Records whether an Ender Dragon has ever died in this world. The flag lives in a static field
 * that isUnlocked reads, mirrored in an overworld attachment. A dragon death sets both, server
 * start reloads the field from the attachment, and server stop clears it so the next world in the
 * same process starts locked.
 */
package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

/**
 * Killing the Ender Dragon unlocks the world for good: dev mode (commands, F3) and blue
 * moons. Kept on the overworld.
 */
public final class DragonKillUnlock {
    private static volatile boolean unlocked = false;

    private DragonKillUnlock() {}

    public static void initialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof EnderDragon && entity.level() instanceof ServerLevel level) {
                unlocked = true;
                // Written on the overworld whatever dimension the dragon died in, because
                // SERVER_STARTED reads it back only from there.
                level.getServer().overworld().setAttached(ModAttachments.DRAGON_KILLED, true);
            }
        });
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                unlocked = server.overworld().getAttachedOrElse(ModAttachments.DRAGON_KILLED, false));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> unlocked = false);
    }

    public static boolean isUnlocked() {
        return unlocked;
    }
}

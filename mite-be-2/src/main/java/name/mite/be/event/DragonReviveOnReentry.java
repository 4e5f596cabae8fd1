/*
 * Listens for players changing dimension and for living entity deaths. A player who arrives in the
 * End spawns a new dragon when DragonKillUnlock is unlocked, the End's DRAGON_REVIVED attachment
 * is unset and no living dragon is loaded. The attachment is set after the spawn. The death of any
 * dragon in a server level clears the attachment, so the next entry can revive one again.
 */
package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;

/**
 * Once the dragon has been killed, a player entering the End with no dragon alive brings a
 * new one. The End remembers a revived dragon until it dies, for when its chunks are unloaded.
 */
public final class DragonReviveOnReentry {
    private DragonReviveOnReentry() {}

    public static void initialize() {
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            // The cheap flag checks come first; hasLivingDragon runs last because it walks every
            // entity in the level.
            if (destination.dimension() == Level.END && DragonKillUnlock.isUnlocked()
                    && !destination.getAttachedOrElse(ModAttachments.DRAGON_REVIVED, false) && !hasLivingDragon(destination)) {
                EnderDragon dragon = EntityTypes.ENDER_DRAGON.create(destination, EntitySpawnReason.EVENT);
                // If creating the entity yields null, nothing spawns and the flag stays unset.
                if (dragon == null) return;
                // Placed over the centre of block 0,0 at y 128, facing a random yaw with level
                // pitch.
                dragon.snapTo(0.5, 128.0, 0.5, destination.getRandom().nextFloat() * 360.0F, 0.0F);
                destination.addFreshEntity(dragon);
                // Set only after a successful spawn, so later entries skip the revive while this
                // dragon is unloaded.
                destination.setAttached(ModAttachments.DRAGON_REVIVED, true);
            }
        });
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof EnderDragon && entity.level() instanceof ServerLevel level) {
                // Cleared on the death of any EnderDragon, vanilla or revived.
                level.removeAttached(ModAttachments.DRAGON_REVIVED);
            }
        });
    }

    private static boolean hasLivingDragon(ServerLevel level) {
        // Only entities currently loaded in the level are visited.
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof EnderDragon && entity.isAlive()) return true;
        }
        return false;
    }
}

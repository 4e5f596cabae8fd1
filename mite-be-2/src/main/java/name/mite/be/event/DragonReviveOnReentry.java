package name.mite.be.event;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;

/**
 * Once the dragon has been killed, a player entering the End with no dragon alive brings a
 * new one.
 */
public final class DragonReviveOnReentry {
    private DragonReviveOnReentry() {}

    public static void initialize() {
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            if (destination.dimension() == Level.END && DragonKillUnlock.isUnlocked() && !hasLivingDragon(destination)) {
                EnderDragon dragon = EntityTypes.ENDER_DRAGON.create(destination, EntitySpawnReason.EVENT);
                if (dragon == null) return;
                dragon.snapTo(0.5, 128.0, 0.5, destination.getRandom().nextFloat() * 360.0F, 0.0F);
                destination.addFreshEntity(dragon);
            }
        });
    }

    private static boolean hasLivingDragon(ServerLevel level) {
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof EnderDragon && entity.isAlive()) return true;
        }
        return false;
    }
}

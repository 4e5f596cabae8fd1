// Stand-in for Minecraft 26.1 net.minecraft.world.level.portal.TeleportTransition: the target level, place, motion and facing of a teleport.
package net.minecraft.world.level.portal;

import java.util.Set;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.phys.Vec3;

public record TeleportTransition(ServerLevel newLevel, Vec3 position, Vec3 deltaMovement, float yRot, float xRot,
                                 boolean missingRespawnBlock, boolean asPassenger, Set<Relative> relatives,
                                 PostTeleportTransition postTeleportTransition) {
    // Sounds are not played here.
    public static final PostTeleportTransition PLAY_PORTAL_SOUND = entity -> {
    };

    @FunctionalInterface
    public interface PostTeleportTransition {
        void onTransition(Entity entity);
    }
}

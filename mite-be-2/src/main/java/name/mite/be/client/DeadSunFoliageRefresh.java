/*
 * Watches each client level tick for the overworld clock entering or leaving a Dead Sun period.
 * Each flip starts a 20-tick window in which tint caches are cleared and every section within
 * render distance of the camera is marked dirty. The two static fields carry this state between
 * ticks, and initialize must run once to register the handler.
 */
package name.mite.be.client;

import name.mite.be.event.DeadSunSchedule;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;

/**
 * Clears tint caches and marks the sections around the camera dirty for a short while after the
 * Dead Sun state changes in the overworld.
 */
public final class DeadSunFoliageRefresh {
    /**
     * A flip during an active countdown restarts it at this value.
     */
    private static final int REFRESH_REPEAT_TICKS = 20;

    private static boolean wasDeadSun = false;
    private static int refreshTicksRemaining = 0;

    private DeadSunFoliageRefresh() {}

    public static void initialize() {
        ClientTickEvents.END_LEVEL_TICK.register(DeadSunFoliageRefresh::tick);
    }

    private static void tick(ClientLevel level) {
        if (level == null || !level.dimension().equals(Level.OVERWORLD)) {
            return;
        }

        boolean deadSun = DeadSunSchedule.isDeadSun(level.getOverworldClockTime());
        // wasDeadSun starts false, so a first tick already inside a Dead Sun period counts as a
        // flip.
        if (deadSun != wasDeadSun) {
            wasDeadSun = deadSun;
            refreshTicksRemaining = REFRESH_REPEAT_TICKS;
        }

        if (refreshTicksRemaining <= 0) {
            return;
        }
        refreshTicksRemaining--;

        Minecraft minecraft = Minecraft.getInstance();
        Camera camera = minecraft.gameRenderer.mainCamera();
        // The counter is already decremented, so ticks without a camera still use up the window.
        if (camera == null) {
            return;
        }

        level.clearTintCaches();
        int renderDistance = minecraft.options.getEffectiveRenderDistance();
        // Flooring before the cast sends x = -0.5 to block -1 and section -1; a plain cast would
        // give section 0.
        int centerX = SectionPos.blockToSectionCoord((int) Math.floor(camera.position().x()));
        int centerZ = SectionPos.blockToSectionCoord((int) Math.floor(camera.position().z()));
        level.setSectionRangeDirty(
                centerX - renderDistance,
                level.getMinSectionY(),
                centerZ - renderDistance,
                centerX + renderDistance,
                level.getMaxSectionY(),
                centerZ + renderDistance);
    }
}

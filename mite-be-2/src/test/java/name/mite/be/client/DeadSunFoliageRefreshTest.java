/*
 * Sets the shared overworld clock to 1990 ticks into day 23 (23 × 24000 + 1990 = 553990) and
 * counts client tint-cache clears and dirty section ranges as ticks pass. Crossing the dead-sun
 * edge gives 20 clears, one range each, and setting the clock back to 0 gives 20 more.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.Test;

class DeadSunFoliageRefreshTest {
    @Test
    void crossingADeadSunEdgeRefreshesTheSectionsAroundTheCameraForTwentyTicks() {
        TestBoot.player();
        Boot.server().setOverworldClockTime(23 * 24000L + 1990L);
        ClientLevel level = Boot.client().level;
        Boot.tick(5);
        // Five ticks in, at day time 1995, nothing has been cleared yet.
        assertEquals(0, level.tintCacheClears);
        Boot.tick(40);
        assertEquals(20, level.tintCacheClears);
        assertEquals(20, level.dirtySectionRanges.size());
        // The twentieth recorded range holds these six section bounds around the camera.
        assertArrayEquals(new int[] {-12, -4, -12, 12, 19, 12}, level.dirtySectionRanges.get(19));
        Boot.server().setOverworldClockTime(0L);
        Boot.tick(40);
        assertEquals(40, level.tintCacheClears);
    }
}

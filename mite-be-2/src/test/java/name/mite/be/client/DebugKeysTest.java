/*
 * Toggles the debug overlay and its charts with function keys while the dev-mode system property
 * is set and cleared between presses, so each press is judged by the property at that moment.
 * press clicks a key, runs one tick and returns the texts of a freshly drawn frame.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class DebugKeysTest {
    private static List<String> press(int key) {
        KeyMapping.click(key);
        Boot.tick(1);
        return TestBoot.frame().texts();
    }

    @Test
    void theDebugOverlayAndItsChartKeysWorkOnlyInDevMode() {
        TestBoot.player();
        System.clearProperty("mitebe2.devMode");
        assertFalse(press(InputConstants.KEY_F9).contains("Minecraft 26.1"));
        // Without the property, F9 neither shows the version text nor turns the overlay on.
        assertFalse(Boot.client().getDebugOverlay().showDebugScreen());
        System.setProperty("mitebe2.devMode", "true");
        assertTrue(press(InputConstants.KEY_F9).contains("Minecraft 26.1"));
        assertTrue(press(InputConstants.KEY_F7).contains("FPS chart"));
        System.clearProperty("mitebe2.devMode");
        // With the property cleared, F8 has no visible effect and the overlay opened earlier stays
        // open.
        assertFalse(press(InputConstants.KEY_F8).contains("Minecraft 26.1"));
        assertTrue(Boot.client().getDebugOverlay().showDebugScreen());
        System.setProperty("mitebe2.devMode", "true");
        List<String> shown = press(InputConstants.KEY_F6);
        // F6 brings up the profiler chart, and the network chart is not shown with it.
        assertTrue(shown.contains("Profiler chart"));
        assertFalse(shown.contains("Network chart"));
        // A second F9 in dev mode hides the overlay again.
        assertFalse(press(InputConstants.KEY_F9).contains("Minecraft 26.1"));
    }
}

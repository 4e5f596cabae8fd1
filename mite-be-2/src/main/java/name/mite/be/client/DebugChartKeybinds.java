/*
 * Registers three keys, F6, F7 and F8 by default, under the mod's key category. Each client tick
 * it turns their presses into toggles of the debug overlay's profiler, FPS and network charts. The
 * toggles run only when CommandsDisabled.isDevMode returns true.
 */
package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.event.CommandsDisabled;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.DebugScreenOverlay;

/** Keys for the profiler, FPS and network charts of the debug overlay; they only work in dev mode. */
public final class DebugChartKeybinds {
    public static final KeyMapping PROFILER = register("profiler_chart", InputConstants.KEY_F6);
    public static final KeyMapping FPS = register("fps_chart", InputConstants.KEY_F7);
    public static final KeyMapping NETWORK = register("network_chart", InputConstants.KEY_F8);

    private DebugChartKeybinds() {}

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            DebugScreenOverlay overlay = client.getDebugOverlay();
            // Read once per tick and shared by all three keys.
            boolean allowed = CommandsDisabled.isDevMode();
            // Clicks are consumed even when not allowed, so presses made outside dev mode do not
            // pile up and fire later.
            while (PROFILER.consumeClick()) {
                if (allowed) overlay.toggleProfilerChart();
            }
            while (FPS.consumeClick()) {
                if (allowed) overlay.toggleFpsCharts();
            }
            while (NETWORK.consumeClick()) {
                if (allowed) overlay.toggleNetworkCharts();
            }
        });
    }

    /**
     * Builds the translation key from the name; for example, fps_chart gives
     * key.mite-be-2.fps_chart.
     */
    private static KeyMapping register(String name, int key) {
        return KeyBindingHelper.registerKeyBinding(
                new KeyMapping("key.mite-be-2." + name, key, MiteBe2Client.KEY_CATEGORY));
    }
}

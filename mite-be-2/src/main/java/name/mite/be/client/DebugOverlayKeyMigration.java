/*
 * Registers a key, F9 by default, that toggles the whole debug overlay on each press, but only
 * while CommandsDisabled.isDevMode returns true.
 */
package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.event.CommandsDisabled;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

/** A rebindable key for the debug overlay; it only works in dev mode. */
public final class DebugOverlayKeyMigration {
    public static final KeyMapping OVERLAY = KeyBindingHelper.registerKeyBinding(
            new KeyMapping("key.mite-be-2.debug_overlay", InputConstants.KEY_F9, MiteBe2Client.KEY_CATEGORY));

    private DebugOverlayKeyMigration() {}

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Presses made outside dev mode are consumed and discarded.
            while (OVERLAY.consumeClick()) {
                if (CommandsDisabled.isDevMode()) {
                    client.getDebugOverlay().toggleOverlay();
                }
            }
        });
    }
}

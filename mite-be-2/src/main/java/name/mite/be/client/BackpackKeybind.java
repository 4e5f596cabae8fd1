/*
 * Registers the backpack key, B by default. On every client tick it turns each queued press into
 * an open request sent to the server, where EquippedBackpack handles it.
 */
package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.backpack.EquippedBackpack;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

/** Opens the equipped backpack: each press asks the server to open it. */
public final class BackpackKeybind {
    /**
     * Bound under the mod's shared key category from MiteBe2Client.
     */
    public static final KeyMapping OPEN = KeyBindingHelper.registerKeyBinding(
            new KeyMapping("key.mite-be-2.open_backpack", InputConstants.KEY_B, MiteBe2Client.KEY_CATEGORY));

    private BackpackKeybind() {}

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Drains every press queued this tick. Presses made while a screen is open, or with no
            // player, are consumed and dropped rather than saved for later.
            while (OPEN.consumeClick()) {
                if (client.player != null && client.screen == null) {
                    ClientPlayNetworking.send(new EquippedBackpack.OpenPayload());
                }
            }
        });
    }
}

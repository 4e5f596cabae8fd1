/*
 * Registers the crawl key, Z by default. Each client tick it sends the server one toggle request
 * per queued press.
 */
package name.mite.be.client;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.event.Crawling;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;

/** Toggles crawling: each press asks the server to flip it. */
public final class CrawlKeybind {
    public static final KeyMapping TOGGLE = KeyBindingHelper.registerKeyBinding(
            new KeyMapping("key.mite-be-2.crawl", InputConstants.KEY_Z, MiteBe2Client.KEY_CATEGORY));

    private CrawlKeybind() {}

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (TOGGLE.consumeClick()) {
                // Presses with no player or with a screen open are consumed without sending. Two
                // presses in one tick send two toggles, which cancel out.
                if (client.player != null && client.screen == null) {
                    ClientPlayNetworking.send(new Crawling.TogglePayload());
                }
            }
        });
    }
}

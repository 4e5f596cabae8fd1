/*
 * Holds one static helper that shows a given screen through the client's gui; the class cannot be
 * instantiated.
 */
package kmv.softfoliage.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenOpener {
    private ScreenOpener() {
    }

    public static void open(Minecraft client, Screen screen) {
        client.gui.setScreen(screen);
    }
}

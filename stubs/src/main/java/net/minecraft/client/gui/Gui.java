// Stand-in for Minecraft 26.1 net.minecraft.client.gui.Gui: holds the open screen and the scaled window size (854x480 at scale 2); draws the HUD, the debug overlay and the screen.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.jspecify.annotations.Nullable;

public class Gui {
    private final Minecraft minecraft;
    private @Nullable Screen screen;
    private int width = 427;
    private int height = 240;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        minecraft.screen = screen;
        if (screen != null) screen.init(minecraft, width, height);
    }

    // One frame of the HUD: the mod HUD elements, then the debug overlay while it is shown, then the open screen.
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        HudElementRegistry.extractAll(graphics, deltaTracker);
        if (minecraft.getDebugOverlay().showDebugScreen()) minecraft.getDebugOverlay().extractRenderState(graphics);
        if (screen != null) screen.extractRenderState(graphics, 0, 0, deltaTracker.getGameTimeDeltaPartialTick(false));
    }

    public @Nullable Screen screen() {
        return screen;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (screen != null) screen.resize(width, height);
    }
}

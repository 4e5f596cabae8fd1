// Stand-in for Minecraft 26.1 net.minecraft.client.gui.Gui: holds the open screen and the scaled window size (854x480 at scale 2).
package net.minecraft.client.gui;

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
        if (screen != null) screen.init(minecraft, width, height);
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

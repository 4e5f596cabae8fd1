// Stand-in for Minecraft 26.1 net.minecraft.client.gui.screens.options.WorldOptionsScreen: the vanilla two-column layout of wide buttons, Done returns to the last screen.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WorldOptionsScreen extends Screen {
    private final Screen lastScreen;

    public WorldOptionsScreen(Screen lastScreen) {
        super(Component.literal("World Options"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        int left = width / 2 - 155;
        int right = width / 2 + 5;
        addRenderableWidget(Button.builder(Component.literal("Game Rules..."), button -> {}).bounds(left, 48, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Data Packs..."), button -> {}).bounds(right, 48, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Experiments..."), button -> {}).bounds(left, 72, 150, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose()).bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(lastScreen);
    }
}

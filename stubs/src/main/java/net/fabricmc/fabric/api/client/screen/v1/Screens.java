// Stand-in for Fabric API net.fabricmc.fabric.api.client.screen.v1.Screens: the screen's own widget list (mutable, drawn) and its Minecraft.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public final class Screens {
    private Screens() {
    }

    public static List<AbstractWidget> getWidgets(Screen screen) {
        return screen.widgets();
    }

    public static Minecraft getMinecraft(Screen screen) {
        return screen.minecraft();
    }
}

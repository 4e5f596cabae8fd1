// Stand-in for Minecraft 26.1 net.minecraft.client.gui.components.DebugScreenOverlay: the F3 overlay and its charts, drawn as text lines into the recorder.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class DebugScreenOverlay {
    private final Minecraft minecraft;
    private boolean renderDebug;
    private boolean renderProfilerChart;
    private boolean renderFpsCharts;
    private boolean renderNetworkCharts;

    public DebugScreenOverlay(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public boolean showDebugScreen() {
        return renderDebug;
    }

    public void toggleOverlay() {
        renderDebug = !renderDebug;
    }

    public void toggleProfilerChart() {
        renderProfilerChart = !renderProfilerChart;
        if (renderProfilerChart) renderDebug = true;
    }

    public void toggleFpsCharts() {
        renderFpsCharts = !renderFpsCharts;
        if (renderFpsCharts) renderDebug = true;
    }

    public void toggleNetworkCharts() {
        renderNetworkCharts = !renderNetworkCharts;
        if (renderNetworkCharts) renderDebug = true;
    }

    /**
     * Only a version line, the player's position and dimension, and one text line per shown chart
     * are drawn; Minecraft's overlay shows far more and draws real charts.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        int y = 2;
        graphics.text(minecraft.font, Component.literal("Minecraft 26.1"), 2, y, 0xFFE0E0E0);
        Player player = minecraft.player;
        if (player != null) {
            graphics.text(minecraft.font, Component.literal(String.format("XYZ: %.3f / %.5f / %.3f", player.getX(), player.getY(), player.getZ())), 2, y += 9, 0xFFE0E0E0);
            graphics.text(minecraft.font, Component.literal("Dimension: " + player.level().dimension().identifier()), 2, y += 9, 0xFFE0E0E0);
        }
        if (renderProfilerChart) graphics.text(minecraft.font, Component.literal("Profiler chart"), 2, y += 9, 0xFFE0E0E0);
        if (renderFpsCharts) graphics.text(minecraft.font, Component.literal("FPS chart"), 2, y += 9, 0xFFE0E0E0);
        if (renderNetworkCharts) graphics.text(minecraft.font, Component.literal("Network chart"), 2, y += 9, 0xFFE0E0E0);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.gui.GuiGraphicsExtractor: records what is drawn (texts, fills; items and sprites go in the same record) instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawn.add(new Drawn("text", string, x, y, font.width(string), font.lineHeight, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", "", x1, y1, x2 - x1, y2 - y1, color));
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what).toList();
    }
}

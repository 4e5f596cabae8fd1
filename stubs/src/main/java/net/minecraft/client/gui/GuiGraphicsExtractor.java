// Stand-in for Minecraft 26.1 net.minecraft.client.gui.GuiGraphicsExtractor: records what is drawn (texts, fills, textures, sprites, items) instead of drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Records each draw call as a Drawn entry with the running translate offset added, so checks can
 * read what a screen would draw. Text takes its size from the font, and items are 16 by 16.
 */
public class GuiGraphicsExtractor {
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color) {
    }

    private final List<Drawn> drawn = new ArrayList<>();
    private int dx;
    private int dy;

    public void text(Font font, Component text, int x, int y, int color) {
        String string = text.getString();
        drawn.add(new Drawn("text", string, x + dx, y + dy, font.width(string), font.lineHeight, color));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text.getString()) / 2, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", "", x1 + dx, y1 + dy, x2 - x1, y2 - y1, color));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn("blit", texture.toString(), x + dx, y + dy, width, height, -1));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        drawn.add(new Drawn("sprite", sprite.toString(), x + dx, y + dy, width, height, -1));
    }

    // The part (u, v, width, height) of a sprite of the given size.
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        blitSprite(pipeline, sprite, x, y, width, height);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) drawn.add(new Drawn("item", stack.getCount() + " " + stack.getItem(), x + dx, y + dy, 16, 16, -1));
    }

    // Moves what is drawn next (a screen's labels are placed relative to its corner).
    public void translate(int x, int y) {
        dx += x;
        dy += y;
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    public List<String> texts() {
        return drawn.stream().filter(d -> d.kind().equals("text")).map(Drawn::what).toList();
    }
}

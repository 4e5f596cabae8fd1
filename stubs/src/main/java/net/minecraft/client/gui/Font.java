// Stand-in for Minecraft 26.1 net.minecraft.client.gui.Font: a fixed-advance metric, no glyphs.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    /**
     * Vanilla measures each glyph; here every character is 6 wide.
     */
    public int width(String text) {
        return text.length() * 6;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.network.chat.Style: a text's colour, underline and click and hover actions.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import org.jspecify.annotations.Nullable;

/**
 * Holds four properties only; Minecraft's Style also has bold, italic, font and others.
 */
public record Style(@Nullable ChatFormatting color, boolean underlined, @Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, null, null);

    public Style withColor(ChatFormatting color) {
        return new Style(color, underlined, clickEvent, hoverEvent);
    }

    public Style withUnderlined(boolean underlined) {
        return new Style(color, underlined, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, underlined, clickEvent, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, underlined, clickEvent, hoverEvent);
    }
}

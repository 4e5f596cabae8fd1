// Stand-in for Minecraft 26.1 net.minecraft.network.chat.HoverEvent: what hovering over a text shows.
package net.minecraft.network.chat;

public interface HoverEvent {
    record ShowText(Component value) implements HoverEvent {
    }
}

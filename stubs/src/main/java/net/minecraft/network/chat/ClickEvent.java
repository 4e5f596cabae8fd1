// Stand-in for Minecraft 26.1 net.minecraft.network.chat.ClickEvent: what clicking a text does.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
    record OpenUrl(URI uri) implements ClickEvent {
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.chat.ChatListener: keeps the lines shown to the player (chat and overlay) until read.
package net.minecraft.client.multiplayer.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class ChatListener {
    private final List<String> lines = new ArrayList<>();

    public void handleSystemMessage(Component message, boolean overlay) {
        lines.add(message.getString());
    }

    public List<String> drain() {
        List<String> drained = List.copyOf(lines);
        lines.clear();
        return drained;
    }
}

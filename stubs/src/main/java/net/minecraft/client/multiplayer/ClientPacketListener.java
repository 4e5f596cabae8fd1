// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.ClientPacketListener: the client end of the in-process connection.
package net.minecraft.client.multiplayer;

import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import org.jspecify.annotations.Nullable;

public class ClientPacketListener {
    private final Minecraft minecraft;
    public final Set<Identifier> serverChannels;
    public ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft, Set<Identifier> serverChannels) {
        this.minecraft = minecraft;
        this.serverChannels = serverChannels;
    }

    // The connection is gone: DISCONNECT fires, the client leaves its level and shows the server's reason (none when the client left).
    public void onDisconnect(@Nullable Component reason) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, minecraft);
        minecraft.player = null;
        minecraft.level = null;
        if (reason != null) minecraft.getChatListener().handleSystemMessage(reason, false);
    }
}

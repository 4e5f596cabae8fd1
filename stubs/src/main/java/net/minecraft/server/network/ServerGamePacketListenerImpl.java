// Stand-in for Minecraft 26.1 net.minecraft.server.network.ServerGamePacketListenerImpl: the server end of the in-process connection; what one side sends runs at the other side's next tick.
package net.minecraft.server.network;

import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public final Set<Identifier> clientChannels;
    private final MinecraftServer server;
    private final ClientPacketListener client;
    private boolean connected = true;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player, ClientPacketListener client, Set<Identifier> clientChannels) {
        this.server = server;
        this.player = player;
        this.client = client;
        this.clientChannels = clientChannels;
        player.connection = this;
        client.server = this;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean isConnected() {
        return connected;
    }

    // Only the local client is played: what goes to another player's client is dropped.
    public void toClient(Runnable clientTask) {
        if (connected) Minecraft.getInstance().execute(() -> {
            if (connected && Minecraft.getInstance().getConnection() == client) clientTask.run();
        });
    }

    public void toServer(Runnable serverTask) {
        if (connected) server.execute(() -> {
            if (connected) serverTask.run();
        });
    }

    // The server ends the connection and the client shows why.
    public void disconnect(Component reason) {
        if (!connected) return;
        onDisconnect();
        client.onDisconnect(reason);
    }

    // The connection is gone: DISCONNECT fires and the player leaves.
    public void onDisconnect() {
        if (!connected) return;
        connected = false;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        server.getPlayerList().remove(player);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.MultiPlayerGameMode: the client's requests to the server about its open menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // The server presses the button on its copy of the menu, if that menu is still open.
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null) return;
        connection.server.toServer(() -> {
            ServerPlayer player = connection.server.player;
            if (player.containerMenu.containerId == containerId && player.containerMenu.clickMenuButton(player, buttonId)) player.containerMenu.broadcastChanges();
        });
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.player.LocalPlayer: the client side of the local player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    private final Minecraft minecraft;
    public final ClientPacketListener connection;
    public GameType gameType = GameType.SURVIVAL;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, NameAndId nameAndId) {
        super(level, nameAndId);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public ClientLevel level() {
        return (ClientLevel) super.level();
    }

    // Closing a menu here tells the server to close it too.
    @Override
    public void closeContainer() {
        int containerId = containerMenu.containerId;
        connection.server.toServer(() -> {
            if (connection.server.player.containerMenu.containerId == containerId) connection.server.player.closeContainer();
        });
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.setScreen(null);
    }

    // The same player, now in the client's level of another dimension.
    public void changeLevel(ClientLevel level) {
        level().removeEntity(this);
        setLevel(level);
        level.addFreshEntity(this);
    }

    // The death screen's Respawn: the server makes the new player.
    public void respawn() {
        connection.server.toServer(() -> {
            var dead = connection.server.player;
            if (dead.isDeadOrDying()) dead.level().getServer().getPlayerList().respawn(dead, false);
        });
    }

    @Override
    public GameType gameMode() {
        return gameType;
    }

    @Override
    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        // Overlay messages go to the same chat listener as chat; Minecraft shows an overlay
        // message above the hotbar rather than in chat.
        minecraft.getChatListener().handleSystemMessage(message, overlay);
    }
}

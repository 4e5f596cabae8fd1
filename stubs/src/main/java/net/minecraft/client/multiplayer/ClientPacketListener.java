// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.ClientPacketListener: the client end of the in-process connection (menus, dimension changes, disconnect).
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Set;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class ClientPacketListener {
    private final Minecraft minecraft;
    public final Set<Identifier> serverChannels;
    public ServerGamePacketListenerImpl server;

    public ClientPacketListener(Minecraft minecraft, Set<Identifier> serverChannels) {
        this.minecraft = minecraft;
        this.serverChannels = serverChannels;
    }

    // The server opened a menu: the client makes its own copy by type, and its screen.
    public void handleOpenScreen(int containerId, MenuType<?> type, Component title) {
        MenuScreens.create(type, minecraft, containerId, title);
    }

    // What the server's open menu holds now, copied into the client's copy.
    public void handleContainerContent(int containerId, List<ItemStack> items, int[] data) {
        LocalPlayer player = minecraft.player;
        if (player == null || player.containerMenu.containerId != containerId) return;
        for (int i = 0; i < items.size() && i < player.containerMenu.slots.size(); i++) player.containerMenu.slots.get(i).set(items.get(i));
        for (int i = 0; i < data.length; i++) player.containerMenu.setData(i, data[i]);
    }

    // The server closed the menu.
    public void handleContainerClose(int containerId) {
        LocalPlayer player = minecraft.player;
        if (player != null && player.containerMenu.containerId == containerId) player.clientSideCloseContainer();
    }

    // The player went to another dimension: the client shows that level, with the same player in it.
    public void handleRespawn(Level serverLevel, Vec3 position) {
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        ClientLevel level = new ClientLevel(serverLevel);
        minecraft.level = level;
        player.changeLevel(level);
        player.setPos(position.x, position.y, position.z);
    }

    // The connection is gone: DISCONNECT fires, the client leaves its level and shows the server's reason (none when the client left).
    public void onDisconnect(@Nullable Component reason) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, minecraft);
        minecraft.player = null;
        minecraft.level = null;
        if (reason != null) minecraft.getChatListener().handleSystemMessage(reason, false);
    }
}

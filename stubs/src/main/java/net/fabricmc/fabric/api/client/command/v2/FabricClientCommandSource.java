// Stand-in for Fabric API net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource: who runs a client command; feedback goes to the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    private final Minecraft client;

    public FabricClientCommandSource(Minecraft client) {
        this.client = client;
    }

    public Minecraft getClient() {
        return client;
    }

    public LocalPlayer getPlayer() {
        return client.player;
    }

    public void sendFeedback(Component message) {
        client.getChatListener().handleSystemMessage(message, false);
    }

    /**
     * This stub sends errors unstyled, while Fabric API shows them in red.
     */
    public void sendError(Component message) {
        client.getChatListener().handleSystemMessage(message, false);
    }
}

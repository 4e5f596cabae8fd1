// Stand-in launcher entry (tests and Launcher): starts the mods, the integrated server and the client with one connected local player, and runs ticks.
package net.fabricmc.loader.impl;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;

/**
 * Boots a whole game in one process on first use: the mods' main entrypoints, a client, the mods'
 * client entrypoints, an integrated server, and then one local player joined on both sides. Every
 * public method goes through the synchronized start, so later calls reuse that same server. The
 * static player field keeps the player made by the last connect, while player() reads the
 * connection's current one. Each tick count runs the server and then the client once, input sends
 * a typed line to chat, a client command or a server command, and output drains the lines the
 * client was shown.
 */
public final class Boot {
    public static final NameAndId PROFILE = new NameAndId(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), "Player");
    private static MinecraftServer server;
    private static ServerPlayer player;

    private Boot() {
    }

    // Main then client entrypoints, the server with its levels and lifecycle events, then the local player joins (the owner of this world).
    public static synchronized MinecraftServer start() {
        if (server != null) return server;
        Bootstrap.bootStrap();
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
        DefaultItemComponentEvents.modifyDefaults();
        new Minecraft();
        FabricLoaderImpl.INSTANCE.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        server = new MinecraftServer();
        server.setSingleplayerProfile(PROFILE);
        server.initServer();
        connect(true);
        return server;
    }

    public static MinecraftServer server() {
        return start();
    }

    // The connection's current player (a respawn replaces the player object).
    public static ServerPlayer player() {
        start();
        return player.connection.player;
    }

    public static Minecraft client() {
        start();
        return Minecraft.getInstance();
    }

    public static void tick(int n) {
        start();
        for (int i = 0; i < n; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    // The local player leaves (if still connected) and joins again as a new player; without mod channels its client announces no receivers, like a client without the mods.
    public static void reconnect(boolean modChannels) {
        start();
        player.connection.onDisconnect();
        if (Minecraft.getInstance().getConnection() != null) Minecraft.getInstance().getConnection().onDisconnect(null);
        connect(modChannels);
    }

    // Runs an action on the server player and then on the client player (e.g. to place both at the same spot).
    public static void bothSides(Consumer<Player> action) {
        action.accept(player());
        if (client().player != null) action.accept(client().player);
    }

    // What the player types: "/..." runs a client command if one has that name, else goes to the server; other lines are chat.
    public static void input(String line) {
        Minecraft client = client();
        if (client.player == null) return;
        ServerGamePacketListenerImpl connection = client.getConnection().server;
        if (!line.startsWith("/")) {
            Component chat = Component.literal("<" + player.nameAndId().name() + "> " + line);
            connection.toServer(() -> server.getPlayerList().broadcastSystemMessage(chat, false));
            return;
        }
        String command = line.substring(1);
        CommandDispatcher<FabricClientCommandSource> clientCommands = ClientCommands.getActiveDispatcher();
        if (clientCommands != null && clientCommands.getRoot().getChild(command.split(" ", 2)[0]) != null) {
            FabricClientCommandSource source = new FabricClientCommandSource(client);
            try {
                clientCommands.execute(command, source);
            } catch (CommandSyntaxException e) {
                source.sendError(Component.literal(e.getMessage()));
            }
            return;
        }
        ServerPlayer sender = connection.getPlayer();
        connection.toServer(() -> server.getCommands().performPrefixedCommand(sender.createCommandSourceStack(), command));
    }

    public static List<String> output() {
        return client().getChatListener().drain();
    }

    private static void connect(boolean modChannels) {
        Minecraft client = Minecraft.getInstance();
        ServerLevel overworld = server.overworld();
        ClientPacketListener listener = new ClientPacketListener(client, ServerPlayNetworking.getGlobalReceivers());
        ClientPlayConnectionEvents.INIT.invoker().onPlayInit(listener, client);
        player = new ServerPlayer(server, overworld, PROFILE);
        Set<Identifier> clientChannels = modChannels ? ClientPlayNetworking.getGlobalReceivers() : new HashSet<>();
        ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(server, player, listener, clientChannels);
        client.level = new ClientLevel(overworld);
        client.player = new LocalPlayer(client, client.level, listener, PROFILE);
        client.level.addFreshEntity(client.player);
        bothSides(p -> p.setPos(0.5, 64.0, 0.5));
        server.getPlayerList().placeNewPlayer(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, payload -> ServerPlayNetworking.send(handler.getPlayer(), payload), server);
        if (!handler.isConnected()) return;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(listener, ClientPlayNetworking::send, client);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext() {});
        ClientCommands.setActiveDispatcher(dispatcher);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.Minecraft: the client with its level, player, gui, options and task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.player.LocalPlayer;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui;
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    private final ChatListener chatListener = new ChatListener();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public ChatListener getChatListener() {
        return chatListener;
    }

    public @Nullable ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    // One client tick: queued tasks (and arrived packets), the level with its entities, then END_CLIENT_TICK.
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (level != null) level.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}

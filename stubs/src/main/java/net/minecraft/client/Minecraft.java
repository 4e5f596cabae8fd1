// Stand-in for Minecraft 26.1 net.minecraft.client.Minecraft: the client with its level, player, gui, options and task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.MusicManager;
import org.jspecify.annotations.Nullable;

/**
 * The single client. Constructing it makes it the instance getInstance returns, and execute only
 * queues a task. Each tick runs that queue before the level and then the tick events.
 */
public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Gui gui;
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    private final ChatListener chatListener = new ChatListener();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public final Font font = new Font();
    public @Nullable Screen screen;
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay(this);
    private final MusicManager musicManager = new MusicManager();

    private String windowTitle;

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        updateTitle();
    }

    public void updateTitle() {
        windowTitle = createTitle();
    }

    private String createTitle() {
        // The title here is a fixed string, whereas the game's own title also reflects modding and
        // the kind of world joined.
        return "Minecraft 26.1";
    }

    public String windowTitle() {
        return windowTitle;
    }

    public void setScreen(@Nullable Screen screen) {
        gui.setScreen(screen);
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }

    public MusicManager getMusicManager() {
        return musicManager;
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

    // One client tick: queued tasks (and arrived packets), the level with its entities and the blocks' ambient effects (then END_LEVEL_TICK), then END_CLIENT_TICK.
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (level != null) {
            level.tick();
            if (player != null) level.animateTick(player.blockPosition().getX(), player.blockPosition().getY(), player.blockPosition().getZ());
            ClientTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}

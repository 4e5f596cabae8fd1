/*
 * Outside dev mode, every server tick switches any creative player back to survival, so creative
 * mode never lasts past the end of a tick.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public final class CreativeModeLock {
    private CreativeModeLock() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(CreativeModeLock::apply);
    }

    private static void apply(MinecraftServer server) {
        // In dev mode the lock is switched off entirely and creative mode is kept.
        if (CommandsDisabled.isDevMode()) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isCreative()) {
                player.setGameMode(GameType.SURVIVAL);
            }
        }
    }
}

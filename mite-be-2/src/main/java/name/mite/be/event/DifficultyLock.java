/*
 * Forces Hard difficulty and locks it at the end of every server tick, so any change made in
 * between is overwritten within one tick.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;

public final class DifficultyLock {
    private DifficultyLock() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(DifficultyLock::apply);
    }

    private static void apply(MinecraftServer server) {
        server.setDifficulty(Difficulty.HARD, true);
        server.setDifficultyLocked(true);
    }
}

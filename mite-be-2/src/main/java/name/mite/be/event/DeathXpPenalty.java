package name.mite.be.event;

import net.minecraft.server.level.ServerPlayer;

/** Below level 5 a death costs everything (KeepInventoryPenalty drops the whole inventory). */
public final class DeathXpPenalty {
    private static final int LEVEL_THRESHOLD = 5;

    private DeathXpPenalty() {
    }

    public static boolean resetsOnDeath(ServerPlayer player) {
        return player.experienceLevel < LEVEL_THRESHOLD;
    }
}

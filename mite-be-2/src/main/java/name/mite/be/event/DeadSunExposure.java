/*
 * Exposure test used by both the dead sun player tracker and the mob burn, based on whether the
 * position can see the sky.
 */
package name.mite.be.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class DeadSunExposure {
    private DeadSunExposure() {}

    // Under the open sky, nothing overhead.
    public static boolean isExposed(ServerLevel level, BlockPos pos) {
        return level.canSeeSky(pos);
    }
}

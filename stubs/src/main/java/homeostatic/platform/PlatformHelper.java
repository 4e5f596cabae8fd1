// Stand-in for Homeostatic's platform helper: each player's water data, and the last water info sent to each player.
package homeostatic.platform;

import homeostatic.common.water.WaterData;
import homeostatic.common.water.WaterInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PlatformHelper {
    public final Map<UUID, WaterInfo> synced = new HashMap<>();
    private final Map<UUID, WaterData> water = new HashMap<>();

    public Optional<WaterData> getWaterCapabilty(Player player) {
        return Optional.of(water.computeIfAbsent(player.getUUID(), id -> new WaterData()));
    }

    public void syncWaterData(ServerPlayer player, WaterInfo info) {
        // Only records the info; Homeostatic sends it.
        synced.put(player.getUUID(), info);
    }
}

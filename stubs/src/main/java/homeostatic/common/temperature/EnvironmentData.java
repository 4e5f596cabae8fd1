// Stand-in for Homeostatic's homeostatic.common.temperature.EnvironmentData: the air and local temperature around a player (Minecraft temperature units), by dimension.
package homeostatic.common.temperature;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class EnvironmentData {
    private float airTemperature;
    private float localTemperature;

    // The Nether is hot (2.0), the End cold (0.5), elsewhere temperate (0.8).
    public EnvironmentData(ServerPlayer player, BlockPos pos, Holder<Biome> biome, ServerLevel level) {
        // Player, position and biome are ignored, unlike Homeostatic.
        airTemperature = level.dimension() == Level.NETHER ? 2.0F : level.dimension() == Level.END ? 0.5F : 0.8F;
        localTemperature = airTemperature;
    }

    public float getAirTemperature() {
        return airTemperature;
    }

    public float getLocalTemperature() {
        return localTemperature;
    }
}

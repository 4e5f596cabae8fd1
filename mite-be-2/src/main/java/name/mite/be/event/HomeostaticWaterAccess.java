/*
 * Lowers a player's Homeostatic water level without a compile-time dependency on that mod,
 * reaching its classes and methods only by name through reflection. decreaseWaterLevel gets the
 * platform service, then the player's water capability. It clamps and stores the new level, then
 * sends a fresh WaterInfo snapshot through syncWaterData, using findMethod for each lookup.
 */
package name.mite.be.event;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HomeostaticWaterAccess {
    private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/homeostatic-water-access");

    private HomeostaticWaterAccess() {
    }

    /**
     * Any reflective or runtime failure is logged and swallowed, so callers never see an exception
     * from this method.
     */
    public static void decreaseWaterLevel(ServerPlayer player, int amount) {
        try {
            Class<?> servicesClass = Class.forName("homeostatic.platform.Services");
            // PLATFORM is read as a static field, hence the null receiver.
            Object platform = servicesClass.getField("PLATFORM").get(null);

            Class<?> platformClass = platform.getClass();
            Method getWaterCapability = findMethod(platformClass, "getWaterCapabilty", Player.class);
            @SuppressWarnings("unchecked")
            Optional<?> waterCapability = (Optional<?>) getWaterCapability.invoke(platform, player);
            // A player without the capability has nothing to change or sync.
            if (waterCapability.isEmpty()) {
                return;
            }

            Object water = waterCapability.get();
            Class<?> waterClass = water.getClass();
            Method getWaterLevel = findMethod(waterClass, "getWaterLevel");
            Method setWaterLevel = findMethod(waterClass, "setWaterLevel", int.class);
            Method getWaterSaturationLevel = findMethod(waterClass, "getWaterSaturationLevel");
            Method getWaterExhaustionLevel = findMethod(waterClass, "getWaterExhaustionLevel");

            int current = (int) getWaterLevel.invoke(water);
            // Clamped at zero: level 5 with amount 8 stores 0, not -3.
            int updated = Math.max(0, current - amount);
            setWaterLevel.invoke(water, updated);

            // The snapshot carries the updated level plus the current saturation and exhaustion,
            // so what is synced matches what was stored.
            Class<?> waterInfoClass = Class.forName("homeostatic.common.water.WaterInfo");
            Object waterInfo = waterInfoClass.getConstructor(int.class, float.class, float.class).newInstance(
                updated,
                getWaterSaturationLevel.invoke(water),
                getWaterExhaustionLevel.invoke(water)
            );
            Method syncWaterData = findMethod(platformClass, "syncWaterData", ServerPlayer.class, waterInfoClass);
            syncWaterData.invoke(platform, player, waterInfo);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.warn("mite-be-2: couldn't apply Homeostatic water penalty - its internals may have changed in this version", e);
        }
    }

    /**
     * Looks up a public method on the class, then tries each directly implemented interface in
     * turn. If none has it, the first NoSuchMethodException is rethrown.
     */
    private static Method findMethod(Class<?> type, String name, Class<?>... paramTypes) throws NoSuchMethodException {
        try {
            return type.getMethod(name, paramTypes);
        } catch (NoSuchMethodException e) {
            for (Class<?> iface : type.getInterfaces()) {
                try {
                    return iface.getMethod(name, paramTypes);
                } catch (NoSuchMethodException nestedIgnored) {
                    // Keep searching the implemented interfaces.
                }
            }
            throw e;
        }
    }
}

/*
 * Returns one SoftPlatformWorldState per world object and creates it on first request. Weak keys
 * let it go once the world is unreachable, and access is synchronised.
 */
package kmv.softfoliage;

import java.util.Map;
import java.util.WeakHashMap;

public final class SoftPlatformWorldStateManager {
    private static final Map<Object, SoftPlatformWorldState> STATES = new WeakHashMap<>();

    private SoftPlatformWorldStateManager() {
    }

    public static SoftPlatformWorldState forWorld(final Object world) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(world, ignored -> new SoftPlatformWorldState());
        }
    }
}

package name.mite.be.event;

/**
 * Blue moons only rise once the Ender Dragon has been killed in this world.
 */
public final class PostDragonBlueMoons {
    private PostDragonBlueMoons() {}

    public static void initialize() {
    }

    public static boolean isActive() {
        return DragonKillUnlock.isUnlocked();
    }
}

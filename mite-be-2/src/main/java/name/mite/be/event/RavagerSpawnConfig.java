package name.mite.be.event;

/**
 * Runtime switch: when on, blood moons spawn ravagers instead of vindicators and vexes.
 * Not saved; off at every start.
 */
public final class RavagerSpawnConfig {
    private static volatile boolean bloodMoonRavagersEnabled = false;

    private RavagerSpawnConfig() {}

    public static boolean isBloodMoonRavagersEnabled() {
        return bloodMoonRavagersEnabled;
    }

    public static void setBloodMoonRavagersEnabled(boolean enabled) {
        bloodMoonRavagersEnabled = enabled;
    }
}

package name.mite.be.event;

/**
 * Runtime switch for BloodMoonAggro. Not saved; on at every start.
 */
public final class BloodMoonAggroConfig {
    /**
     * volatile, so a change made from another thread is seen by the next server tick.
     */
    private static volatile boolean enabled = true;

    private BloodMoonAggroConfig() {}

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}

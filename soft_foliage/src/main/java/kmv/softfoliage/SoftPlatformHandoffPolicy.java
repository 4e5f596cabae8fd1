/*
 * Allows support to pass from a used-up contact to another one only when both exist, they differ,
 * and horizontal motion is non-negligible.
 */
package kmv.softfoliage;

public final class SoftPlatformHandoffPolicy {
    /**
     * This is a squared threshold, equal to 1e-4 blocks per tick of horizontal speed. The
     * comparison is strict and avoids a square root.
     */
    private static final double MINIMUM_HORIZONTAL_MOTION_SQUARED = 1.0E-8D;

    private SoftPlatformHandoffPolicy() {
    }

    public static boolean mayTransfer(
        final SoftPlatformContact exhausted,
        final SoftPlatformContact candidate,
        final double motionX,
        final double motionZ
    ) {
        if (exhausted == null || candidate == null || exhausted.equals(candidate)) {
            return false;
        }

        return (motionX * motionX) + (motionZ * motionZ) > MINIMUM_HORIZONTAL_MOTION_SQUARED;
    }
}

/*
 * Grants support only when the entity is above an active support and is falling or standing still;
 * any upward velocity refuses it.
 */
package kmv.softfoliage;

public final class SoftPlatformCollisionPolicy {
    private SoftPlatformCollisionPolicy() {
    }

    public static boolean providesSupport(
        final boolean isAboveSupport,
        final boolean supportIsActive,
        final double verticalVelocity
    ) {
        return isAboveSupport && supportIsActive && verticalVelocity <= 0.0D;
    }
}

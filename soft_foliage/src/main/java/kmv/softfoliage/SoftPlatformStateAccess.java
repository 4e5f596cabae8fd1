/*
 * Lets an implementing object hand out its SoftPlatformState.
 */
package kmv.softfoliage;

public interface SoftPlatformStateAccess {
    SoftPlatformState softFoliage$getSoftPlatformState();
}

/*
 * Kinds of block that can act as a soft platform.
 */
package kmv.softfoliage;

public enum SoftPlatformSupportType {
    LEAVES,
    LILY_PAD,
    BAMBOO,
    AZALEA
}

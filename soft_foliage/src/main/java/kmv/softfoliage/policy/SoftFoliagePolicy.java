/*
 * Immutable settings for how foliage behaves, grouped into nested records for leaves and bamboo
 * passage, soft platforms, berry bushes, vehicles, movement and feedback. defaults() builds the
 * baseline, and isValid() decides whether a policy may be used: every section and the platform
 * behavior must be non-null, and both platform tick counts must reach the minimum.
 */
package kmv.softfoliage.policy;

public record SoftFoliagePolicy(
        Foliage foliage,
        SoftPlatforms softPlatforms,
        BerryBushes berryBushes,
        Transportation transportation,
        Movement movement,
        Feedback feedback) {
    /**
     * Lower bound that isValid applies to normalSupportTicks and resetDelayTicks; a value of 19 in
     * either field makes the whole policy invalid.
     */
    public static final int MINIMUM_PLATFORM_TICKS = 20;

    public static SoftFoliagePolicy defaults() {
        // Both tick values here (70 and 40) are above the minimum of 20, and every section is
        // non-null, so the defaults always pass isValid.
        return new SoftFoliagePolicy(
                new Foliage(true, true, true, true, true, true),
                new SoftPlatforms(SoftPlatformBehavior.ALWAYS, 70, 40, true),
                new BerryBushes(false, false),
                new Transportation(true, true, true),
                new Movement(true),
                new Feedback(true, true, true));
    }

    public boolean isValid() {
        // The section null checks come before softPlatforms is dereferenced, so the
        // short-circuiting && never reads from a null section; boolean fields need no check.
        return foliage != null
                && softPlatforms != null
                && berryBushes != null
                && transportation != null
                && movement != null
                && feedback != null
                && softPlatforms.behavior() != null
                && softPlatforms.normalSupportTicks() >= MINIMUM_PLATFORM_TICKS
                && softPlatforms.resetDelayTicks() >= MINIMUM_PLATFORM_TICKS;
    }

    public enum SoftPlatformBehavior {
        DISABLED,
        CROUCH_ONLY,
        ALWAYS
    }

    public record Foliage(
            boolean playersPassThroughLeaves,
            boolean playersPassThroughBamboo,
            boolean bambooSoftPlatforms,
            boolean lilyPadsAreSoft,
            boolean playersPassThroughAzalea,
            boolean azaleaSoftPlatforms) {
    }

    /**
     * The tick fields are not range-checked when the record is built; only isValid rejects values
     * below the minimum.
     */
    public record SoftPlatforms(
            SoftPlatformBehavior behavior,
            int normalSupportTicks,
            int resetDelayTicks,
            boolean cushionsFalls) {
    }

    public record BerryBushes(
            boolean slowdown,
            boolean contactDamage) {
    }

    public record Transportation(
            boolean passThroughLeaves,
            boolean passThroughBamboo,
            boolean playerBoatsPreserveLilyPads) {
    }

    public record Movement(boolean slowdown) {
    }

    public record Feedback(
            boolean movementSounds,
            boolean movementParticles,
            boolean platformWarning) {
    }
}

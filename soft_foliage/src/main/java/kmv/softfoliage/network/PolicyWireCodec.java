/*
 * Serializes a SoftFoliagePolicy as a flat, fixed sequence of booleans and varints with no field
 * tags or lengths. read consumes exactly the sequence write produces, in the same order, so
 * adding, removing or moving a field means changing both methods together, and client and server
 * must agree. Both the apply request and the snapshot payload use this layout.
 */
package kmv.softfoliage.network;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.minecraft.network.FriendlyByteBuf;

final class PolicyWireCodec {
    private PolicyWireCodec() {
    }

    /**
     * Writes six foliage booleans, the behavior varint, two tick varints, the cushion flag, two
     * berry flags, three transportation flags, one movement flag and three feedback flags.
     */
    static void write(FriendlyByteBuf buffer, SoftFoliagePolicy policy) {
        SoftFoliagePolicy.Foliage foliage = policy.foliage();
        buffer.writeBoolean(foliage.playersPassThroughLeaves());
        buffer.writeBoolean(foliage.playersPassThroughBamboo());
        buffer.writeBoolean(foliage.bambooSoftPlatforms());
        buffer.writeBoolean(foliage.lilyPadsAreSoft());
        buffer.writeBoolean(foliage.playersPassThroughAzalea());
        buffer.writeBoolean(foliage.azaleaSoftPlatforms());
        SoftFoliagePolicy.SoftPlatforms platforms = policy.softPlatforms();
        // A null behavior is sent as -1; any other value is its enum ordinal, which depends on
        // constant order.
        buffer.writeVarInt(platforms.behavior() == null ? -1 : platforms.behavior().ordinal());
        // Tick values are written as they are, with no range check; negative ints are still valid
        // varints.
        buffer.writeVarInt(platforms.normalSupportTicks());
        buffer.writeVarInt(platforms.resetDelayTicks());
        buffer.writeBoolean(platforms.cushionsFalls());
        buffer.writeBoolean(policy.berryBushes().slowdown());
        buffer.writeBoolean(policy.berryBushes().contactDamage());
        buffer.writeBoolean(policy.transportation().passThroughLeaves());
        buffer.writeBoolean(policy.transportation().passThroughBamboo());
        buffer.writeBoolean(policy.transportation().playerBoatsPreserveLilyPads());
        buffer.writeBoolean(policy.movement().slowdown());
        buffer.writeBoolean(policy.feedback().movementSounds());
        buffer.writeBoolean(policy.feedback().movementParticles());
        buffer.writeBoolean(policy.feedback().platformWarning());
    }

    static SoftFoliagePolicy read(FriendlyByteBuf buffer) {
        // Constructor arguments are evaluated left to right, so each readBoolean lines up with the
        // foliage field written in the same position.
        SoftFoliagePolicy.Foliage foliage = new SoftFoliagePolicy.Foliage(
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean()
        );

        // Out-of-range ordinals (including -1) decode to a null behavior.
        int behaviorOrdinal = buffer.readVarInt();
        SoftFoliagePolicy.SoftPlatformBehavior[] behaviors = SoftFoliagePolicy.SoftPlatformBehavior.values();
        // For example, with three behavior constants, ordinals 0 to 2 map to constants while 3 or
        // -1 yield null.
        SoftFoliagePolicy.SoftPlatformBehavior behavior = behaviorOrdinal >= 0 && behaviorOrdinal < behaviors.length
                ? behaviors[behaviorOrdinal]
                : null;
        // The behavior varint is read before this constructor because it precedes the tick values
        // on the wire.
        SoftFoliagePolicy.SoftPlatforms platforms = new SoftFoliagePolicy.SoftPlatforms(
                behavior,
                buffer.readVarInt(),
                buffer.readVarInt(),
                buffer.readBoolean()
        );

        SoftFoliagePolicy.BerryBushes berries = new SoftFoliagePolicy.BerryBushes(
                buffer.readBoolean(),
                buffer.readBoolean()
        );
        SoftFoliagePolicy.Transportation transportation = new SoftFoliagePolicy.Transportation(
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean()
        );
        SoftFoliagePolicy.Movement movement = new SoftFoliagePolicy.Movement(buffer.readBoolean());
        SoftFoliagePolicy.Feedback feedback = new SoftFoliagePolicy.Feedback(
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readBoolean()
        );

        // No validation happens here; on the server, applyServer can still reject the decoded
        // policy as INVALID.
        return new SoftFoliagePolicy(
                foliage,
                platforms,
                berries,
                transportation,
                movement,
                feedback
        );
    }
}

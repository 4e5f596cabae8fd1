/*
 * Server-to-client message carrying the current policy, the server's revision, whether this
 * recipient may edit, and a Status saying why it was sent. Fields go on the wire as policy,
 * revision, editable flag, then status ordinal, and read must follow that same order.
 */
package kmv.softfoliage.network;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PolicySnapshotPayload(SoftFoliagePolicy policy, long revision, boolean editable, Status status)
        implements CustomPacketPayload {
    public static final Type<PolicySnapshotPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("soft_foliage", "policy_snapshot")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, PolicySnapshotPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> PolicySnapshotPayload.write(buffer, payload),
            PolicySnapshotPayload::read
    );

    private static void write(RegistryFriendlyByteBuf buffer, PolicySnapshotPayload payload) {
        PolicyWireCodec.write(buffer, payload.policy());
        buffer.writeVarLong(payload.revision());
        buffer.writeBoolean(payload.editable());
        // The status travels as its ordinal, so reordering or inserting enum constants changes its
        // meaning on the wire; both sides need the same enum order.
        buffer.writeVarInt(payload.status().ordinal());
    }

    private static PolicySnapshotPayload read(RegistryFriendlyByteBuf buffer) {
        SoftFoliagePolicy policy = PolicyWireCodec.read(buffer);
        long revision = buffer.readVarLong();
        boolean editable = buffer.readBoolean();
        int statusOrdinal = buffer.readVarInt();
        Status[] values = Status.values();
        // An unknown ordinal, such as 9 or -1, decodes as SYNC instead of failing the whole
        // packet.
        Status status = statusOrdinal >= 0 && statusOrdinal < values.length
                ? values[statusOrdinal]
                : Status.SYNC;
        return new PolicySnapshotPayload(policy, revision, editable, status);
    }

    @Override
    public Type<PolicySnapshotPayload> type() {
        return TYPE;
    }

    /**
     * SYNC is sent on join and to bystanders after a change, APPLIED to the player whose edit
     * succeeded, READ_ONLY to an unauthorized editor, and STALE, INVALID and SAVE_FAILED mirror
     * the matching apply results.
     */
    public enum Status {
        SYNC,
        APPLIED,
        READ_ONLY,
        STALE,
        INVALID,
        SAVE_FAILED
    }
}

/*
 * Client-to-server request that carries an edited policy together with the server revision the
 * edit started from. The server compares baseRevision with its own revision to report a STALE
 * edit. The wire form is a varlong revision followed by the policy in PolicyWireCodec layout.
 */
package kmv.softfoliage.network;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PolicyApplyRequestPayload(long baseRevision, SoftFoliagePolicy policy) implements CustomPacketPayload {
    public static final Type<PolicyApplyRequestPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("soft_foliage", "apply_policy")
    );

    /**
     * StreamCodec.of takes an encoder of (buffer, value) and a decoder that builds the value from
     * the buffer.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PolicyApplyRequestPayload> CODEC = StreamCodec.of(
            (buffer, payload) -> PolicyApplyRequestPayload.write(buffer, payload),
            PolicyApplyRequestPayload::read
    );

    private static void write(RegistryFriendlyByteBuf buffer, PolicyApplyRequestPayload payload) {
        buffer.writeVarLong(payload.baseRevision());
        PolicyWireCodec.write(buffer, payload.policy());
    }

    private static PolicyApplyRequestPayload read(RegistryFriendlyByteBuf buffer) {
        // Java evaluates constructor arguments left to right, so the revision is read before the
        // policy, matching the write order.
        return new PolicyApplyRequestPayload(buffer.readVarLong(), PolicyWireCodec.read(buffer));
    }

    @Override
    public Type<PolicyApplyRequestPayload> type() {
        return TYPE;
    }
}

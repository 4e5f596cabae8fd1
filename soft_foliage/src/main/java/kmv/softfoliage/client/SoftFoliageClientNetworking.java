/*
 * Ties the client's policy state to the connection lifecycle and to incoming policy snapshot
 * packets. Connection start and disconnect are forwarded to SoftFoliagePolicyManager. Each
 * snapshot is checked on the client thread, stored together with its revision and editable flag,
 * and then reported to the player with a chat message chosen by its status.
 */
package kmv.softfoliage.client;

import kmv.softfoliage.network.PolicySnapshotPayload;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.chat.Component;

final class SoftFoliageClientNetworking {
    private SoftFoliageClientNetworking() {}

    static void initialize() {
        ClientPlayConnectionEvents.INIT.register(
                (handler, client) -> SoftFoliagePolicyManager.beginRemoteConnection());
        ClientPlayConnectionEvents.DISCONNECT.register(
                (handler, client) -> SoftFoliagePolicyManager.disconnectRemote());
        // Handling is queued through client.execute, so the manager and the player are only
        // touched on the client's main thread.
        ClientPlayNetworking.registerGlobalReceiver(PolicySnapshotPayload.TYPE, (payload, context) ->
                context.client().execute(() -> accept(payload, context)));
    }

    private static void accept(
            PolicySnapshotPayload payload,
            ClientPlayNetworking.Context context) {
        // A missing or invalid policy is dropped before reaching the manager, so the stored policy
        // stays as it was.
        if (payload.policy() == null || !payload.policy().isValid()) {
            context.player().sendSystemMessage(Component.literal(
                    "Soft Foliage rejected an invalid policy snapshot."));
            return;
        }
        // Every valid snapshot is stored whatever its status, so STALE, INVALID and SAVE_FAILED
        // replies also replace the local copy with what the server sent.
        SoftFoliagePolicyManager.acceptRemote(
                payload.policy(), payload.revision(), payload.editable());

        Component message = switch (payload.status()) {
            case APPLIED ->
                    Component.literal("Soft Foliage settings applied by the server.");
            case READ_ONLY ->
                    Component.literal("You do not have permission to edit Soft Foliage settings.");
            case STALE ->
                    Component.literal("Soft Foliage settings changed while you were editing. Reopen the screen and try again.");
            case INVALID ->
                    Component.literal("The server rejected invalid Soft Foliage settings.");
            case SAVE_FAILED ->
                    Component.literal("The server could not save Soft Foliage settings; nothing changed.");
            // SYNC is a plain state push, so the player gets no message for it.
            case SYNC -> null;
        };
        if (message != null) {
            context.player().sendSystemMessage(message);
        }
    }
}

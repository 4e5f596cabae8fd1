/*
 * Sets up policy syncing: registers the request and snapshot payload types, handles apply requests
 * on the server, and sends snapshots on join and after changes. A request is first checked by
 * PolicyEditAuthorization, then passed to applyServer. On success every online player receives a
 * fresh snapshot; on failure only the requester gets one whose status names the reason. Joining
 * clients that cannot receive snapshots are disconnected. initialize must run before players
 * connect so both payload types are known.
 */
package kmv.softfoliage.network;

import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class SoftFoliageNetworking {
    private SoftFoliageNetworking() {
    }

    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(
                PolicyApplyRequestPayload.TYPE,
                PolicyApplyRequestPayload.CODEC
        );
        PayloadTypeRegistry.clientboundPlay().register(
                PolicySnapshotPayload.TYPE,
                PolicySnapshotPayload.CODEC
        );

        // The work is handed to server.execute so the policy state and the player list are touched
        // on the server's main thread.
        ServerPlayNetworking.registerGlobalReceiver(
                PolicyApplyRequestPayload.TYPE,
                (payload, context) -> context.server().execute(() -> applyRequest(
                        payload,
                        context.player(),
                        context.server()
                ))
        );

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            // canSend is true only when the client has announced the snapshot channel, which shows
            // it runs the same mod.
            if (ServerPlayNetworking.canSend(player, PolicySnapshotPayload.TYPE)) {
                sendSnapshot(player, PolicySnapshotPayload.Status.SYNC);
            } else {
                // Reject clients that cannot receive our payload.
                handler.disconnect(Component.literal("Soft Foliage is required on both the server and client."));
            }
        });
    }

    private static void applyRequest(
            PolicyApplyRequestPayload request,
            ServerPlayer player,
            MinecraftServer server
    ) {
        // An unauthorized editor is sent the unchanged current policy marked READ_ONLY, so its
        // client can fall back to the server state.
        if (!PolicyEditAuthorization.mayEdit(player, server)) {
            sendSnapshot(player, PolicySnapshotPayload.Status.READ_ONLY);
            return;
        }

        SoftFoliagePolicyManager.ApplyResult result = SoftFoliagePolicyManager.applyServer(
                request.baseRevision(),
                request.policy()
        );
        // Each result except APPLIED answers only the requester and leaves other players
        // untouched.
        switch (result) {
            case APPLIED -> broadcast(server, player);
            case STALE -> sendSnapshot(player, PolicySnapshotPayload.Status.STALE);
            case INVALID -> sendSnapshot(player, PolicySnapshotPayload.Status.INVALID);
            case SAVE_FAILED -> sendSnapshot(player, PolicySnapshotPayload.Status.SAVE_FAILED);
        }
    }

    private static void broadcast(MinecraftServer server, ServerPlayer applyingPlayer) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Compares object identity, so only the requester's own connection sees APPLIED.
            PolicySnapshotPayload.Status status = player == applyingPlayer
                    ? PolicySnapshotPayload.Status.APPLIED
                    : PolicySnapshotPayload.Status.SYNC;
            sendSnapshot(player, status);
        }
    }

    private static void sendSnapshot(ServerPlayer player, PolicySnapshotPayload.Status status) {
        // broadcast also goes through this check, so players without the channel are skipped
        // instead of failing the send.
        if (!ServerPlayNetworking.canSend(player, PolicySnapshotPayload.TYPE)) {
            return;
        }

        // Policy and revision are read at send time, and the editable flag is worked out
        // separately for each recipient, so bystanders receive their own permission rather than
        // the editor's.
        ServerPlayNetworking.send(
                player,
                new PolicySnapshotPayload(
                        SoftFoliagePolicyManager.current(),
                        SoftFoliagePolicyManager.serverRevision(),
                        PolicyEditAuthorization.mayEdit(player, player.level().getServer()),
                        status
                )
        );
    }
}

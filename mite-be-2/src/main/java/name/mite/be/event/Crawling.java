/*
 * A client sends an empty toggle packet. The server flips the player's CRAWLING attachment and
 * sets the pose at once. Each server tick then reapplies the swimming pose to every crawling
 * player, so the pose holds even if something changes it between ticks.
 */
package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;

/** The crawl key toggles crawling; a crawling player is held in the swimming pose. */
public final class Crawling {
    private Crawling() {
    }

    public record TogglePayload() implements CustomPacketPayload {
        public static final Type<TogglePayload> TYPE = new Type<>(MiteBe2.id("toggle_crawl"));
        /**
         * The payload carries no data, so the codec writes nothing and always decodes to one
         * shared instance.
         */
        public static final StreamCodec<ByteBuf, TogglePayload> STREAM_CODEC = StreamCodec.unit(new TogglePayload());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(TogglePayload.TYPE, TogglePayload.STREAM_CODEC);
        // The payload type is registered on the line above, before this receiver that handles it.
        ServerPlayNetworking.registerGlobalReceiver(TogglePayload.TYPE, (payload, context) -> toggle(context.player()));
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (isCrawling(player)) {
                    // This loop only forces swimming and never restores standing. Standing is set
                    // by toggle alone.
                    player.setPose(Pose.SWIMMING);
                }
            }
        });
    }

    public static boolean isCrawling(ServerPlayer player) {
        // A player who never toggled has no attachment and counts as not crawling.
        return player.getAttachedOrElse(ModAttachments.CRAWLING, false);
    }

    private static void toggle(ServerPlayer player) {
        boolean crawling = !isCrawling(player);
        player.setAttached(ModAttachments.CRAWLING, crawling);
        // The pose is set immediately rather than waiting for the tick loop, which would never
        // stand a player back up.
        player.setPose(crawling ? Pose.SWIMMING : Pose.STANDING);
    }
}

/*
 * Sends the forced blood moon day held by BloodMoonMobs to clients as a one-field payload.
 * initialize registers the clientbound payload type and sends the current value to each player as
 * they join. broadcast sends the same value to every online player, for callers that change it
 * while players are connected.
 */
package name.mite.be.event;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Pushes the pending forced blood moon day to clients, on join and whenever it is requested.
 */
public final class ForcedBloodMoonSync {
    public record Payload(long day) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Payload> TYPE = new CustomPacketPayload.Type<>(MiteBe2.id("forced_blood_moon_day"));
        /**
         * The wire form is only the day field, written as a variable-length long.
         */
        public static final StreamCodec<ByteBuf, Payload> STREAM_CODEC = ByteBufCodecs.VAR_LONG.map(Payload::new, Payload::day);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private ForcedBloodMoonSync() {}

    public static void initialize() {
        // The type must be registered before any payload of it is sent, including the join send
        // below.
        PayloadTypeRegistry.clientboundPlay().register(Payload.TYPE, Payload.STREAM_CODEC);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                ServerPlayNetworking.send(handler.player, new Payload(BloodMoonMobs.forcedBloodMoonDay())));
    }

    public static void broadcast(MinecraftServer server) {
        Payload payload = new Payload(BloodMoonMobs.forcedBloodMoonDay());
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerPlayNetworking.send(player, payload);
        }
    }
}

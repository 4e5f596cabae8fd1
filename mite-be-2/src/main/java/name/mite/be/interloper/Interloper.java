/*
 * Registers a non-saved entity type and a clientbound pull payload, then runs on every server tick
 * in the overworld. While InterlopeSite has a frame and a player within 64 blocks counts as
 * redacted-only, it keeps exactly one body at that frame. Otherwise it discards the body. The
 * static body field is the one tracked instance; isTracked lets entities compare themselves with
 * it. The field is cleared when the server stops. The tick also drives the body's twitch counter.
 */
package name.mite.be.interloper;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.decoration.ItemFrame;

/**
 * The Interloper: one body standing on the interlope site's frame while a player nearby is in
 * the redaction (night, in the zone). Any body it no longer tracks removes itself.
 */
public final class Interloper {
    private static final ResourceKey<EntityType<?>> KEY = ResourceKey.create(Registries.ENTITY_TYPE, MiteBe2.id("interloper"));
    /**
     * noSave means the body is never written to disk, so it exists only while the tick keeps it
     * alive.
     */
    public static final EntityType<InterloperEntity> ENTITY_TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, KEY,
            EntityType.Builder.<InterloperEntity>of(InterloperEntity::new, MobCategory.MISC)
                    .sized(1.6F, 3.0F)
                    .noSave()
                    .build(KEY));

    /** How close to the frame a player must be for the body to show. */
    private static final double REACH = 64.0;
    /** One tick in this many starts a twitch. */
    private static final int TWITCH_CHANCE = 40;
    /**
     * Longest twitch started, in ticks.
     */
    private static final int MAX_TWITCH = 4;

    /**
     * The single tracked body, or null when none is shown; it is shared by tick and isTracked.
     */
    private static InterloperEntity body;

    /** Pulls a client's view: {@code mode} says how, towards (x, y, z). */
    public record PullPayload(int mode, double x, double y, double z) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<PullPayload> TYPE = new CustomPacketPayload.Type<>(MiteBe2.id("interloper_pull"));
        /**
         * The order of the fields in the codec (mode as a var-int, then x, y and z as doubles) is
         * the wire format; any reader has to decode them in the same order.
         */
        public static final StreamCodec<ByteBuf, PullPayload> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, PullPayload::mode,
                ByteBufCodecs.DOUBLE, PullPayload::x,
                ByteBufCodecs.DOUBLE, PullPayload::y,
                ByteBufCodecs.DOUBLE, PullPayload::z,
                PullPayload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    private Interloper() {}

    public static void initialize() {
        PayloadTypeRegistry.clientboundPlay().register(PullPayload.TYPE, PullPayload.STREAM_CODEC);
        InterlopeSite.initialize();
        ServerTickEvents.END_SERVER_TICK.register(Interloper::tick);
        // Clears the reference when the server stops, so a body from a previous world is not
        // carried into a later server in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> body = null);
    }

    public static boolean isTracked(InterloperEntity entity) {
        return entity == body;
    }

    private static void tick(MinecraftServer server) {
        ServerLevel level = server.overworld();
        ItemFrame frame = InterlopeSite.findFrame(level);
        // With no frame or no qualifying player, the body is discarded and the field cleared; if
        // there is no body, only the clear happens.
        if (frame == null || !playerNearby(level, frame)) {
            if (body != null) body.discard();
            body = null;
            return;
        }
        // Recreates the body if it was never made or has been removed by other means.
        if (body == null || body.isRemoved()) {
            body = ENTITY_TYPE.create(level, EntitySpawnReason.EVENT);
            // Creation can give null; in that case this tick ends and the next tick tries again.
            if (body == null) return;
            // Places the body at the frame's exact position with zero yaw and pitch.
            body.snapTo(frame.getX(), frame.getY(), frame.getZ(), 0.0F, 0.0F);
            level.addFreshEntity(body);
        }
        // A running twitch counts down by one per tick. When it is at zero, there is a 1 in 40
        // chance per tick to start a new twitch of 1 + nextInt(4), that is 1 to 4 ticks.
        if (body.twitch() > 0) {
            body.setTwitch(body.twitch() - 1);
        } else if (level.getRandom().nextInt(TWITCH_CHANCE) == 0) {
            body.setTwitch(1 + level.getRandom().nextInt(MAX_TWITCH));
        }
    }

    private static boolean playerNearby(ServerLevel level, ItemFrame frame) {
        for (ServerPlayer player : level.players()) {
            // Compares squared distance with 64 × 64 = 4096, so no square root is needed.
            if (player.distanceToSqr(frame) <= REACH * REACH && InterlopeSite.redactedOnly(level, player.blockPosition())) {
                return true;
            }
        }
        return false;
    }
}

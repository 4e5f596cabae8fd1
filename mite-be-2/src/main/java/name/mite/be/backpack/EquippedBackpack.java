/*
 * Opens the player's equipped backpack on the server in answer to an empty client payload. The
 * receiver calls open. open reads the equipped stack and, if it is a BackpackItem, opens it over a
 * BackpackContainer sized by the backpack's tier.
 */
package name.mite.be.backpack;

import name.mite.be.MiteBe2;
import name.mite.be.item.BackpackItem;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Opens the equipped backpack when the client asks (the backpack key). */
public final class EquippedBackpack {
    private EquippedBackpack() {
    }

    public record OpenPayload() implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<OpenPayload> TYPE = new CustomPacketPayload.Type<>(MiteBe2.id("open_equipped_backpack"));
        /**
         * The payload has no fields, so the unit codec writes nothing and always decodes to this
         * one instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenPayload> STREAM_CODEC = StreamCodec.unit(new OpenPayload());

        @Override
        public Type<OpenPayload> type() {
            return TYPE;
        }
    }

    public static void initialize() {
        PayloadTypeRegistry.serverboundPlay().register(OpenPayload.TYPE, OpenPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(OpenPayload.TYPE, (payload, context) -> open(context.player()));
    }

    public static void open(ServerPlayer player) {
        ItemStack stack = EquippedBackpackContainer.get(player);
        // Nothing happens if the equipped stack is not a backpack, for example when the slot is
        // empty.
        if (stack.getItem() instanceof BackpackItem backpack) {
            // The validity check compares by identity. It holds only while the equipped slot still
            // returns this exact stack object, not an equal copy.
            backpack.open(player, new BackpackContainer(player, stack, backpack.tier().size(),
                    p -> EquippedBackpackContainer.get(p) == stack), stack);
        }
    }
}

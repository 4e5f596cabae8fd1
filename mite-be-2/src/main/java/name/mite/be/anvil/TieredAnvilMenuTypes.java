/*
 * Registers the tiered anvil's menu type, and a client-to-server payload that carries the name
 * typed on the anvil screen. The menu type is registered when this class is first loaded.
 * initialize registers the payload's codec and a global receiver that passes the name to the
 * sender's open TieredAnvilMenu.
 */
package name.mite.be.anvil;

import io.netty.buffer.ByteBuf;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

public final class TieredAnvilMenuTypes {
    /**
     * The static initializer does this registration, so it runs the first time the class is used;
     * TieredAnvilMenu::new is the factory that builds the menu from a container id and an
     * inventory.
     */
    public static final MenuType<TieredAnvilMenu> TIERED_ANVIL = Registry.register(BuiltInRegistries.MENU, MiteBe2.id("tiered_anvil"),
            new MenuType<>(TieredAnvilMenu::new, FeatureFlags.VANILLA_SET));

    private TieredAnvilMenuTypes() {
    }

    // The name typed into the tiered anvil's screen, for the server's copy of the menu.
    public record RenamePayload(String name) implements CustomPacketPayload {
        public static final Type<RenamePayload> TYPE = new Type<>(MiteBe2.id("tiered_anvil_rename"));
        /**
         * Writes and reads the record as its single UTF-8 string, with no other fields.
         */
        public static final StreamCodec<ByteBuf, RenamePayload> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(RenamePayload::new, RenamePayload::name);

        @Override
        public Type<RenamePayload> type() {
            return TYPE;
        }
    }

    public static void initialize() {
        // The payload type gets its codec first, so the receiver below has a registered type to
        // attach to.
        PayloadTypeRegistry.serverboundPlay().register(RenamePayload.TYPE, RenamePayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(RenamePayload.TYPE, (payload, context) -> {
            // A rename that arrives after the player has closed the anvil, or while another menu
            // is open, is dropped.
            if (context.player().containerMenu instanceof TieredAnvilMenu menu) {
                menu.setItemName(payload.name());
            }
        });
    }
}

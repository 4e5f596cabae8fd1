// Stand-in for Fabric API net.fabricmc.fabric.api.attachment.v1.AttachmentTarget: attached data on entities and levels; a player's synced values are mirrored on their client player.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import org.jspecify.annotations.Nullable;

public interface AttachmentTarget {
    default <A> @Nullable A getAttached(AttachmentType<A> type) {
        return type.values.get(this);
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value == null ? defaultValue : value;
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return type.values.containsKey(this);
    }

    default <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        A old = value == null ? type.values.remove(this) : type.values.put(this, value);
        if (this instanceof ServerPlayer player && player.connection != null && type.syncCodec != null && type.syncPredicate.test(this, player)) {
            A sent;
            if (value == null) {
                sent = null;
            } else {
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
                type.syncCodec.encode(buf, value);
                sent = type.syncCodec.decode(buf);
            }
            player.connection.toClient(() -> {
                if (Minecraft.getInstance().player != null) Minecraft.getInstance().player.setAttached(type, sent);
            });
        }
        return old;
    }

    default <A> @Nullable A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }

    // What a player's saved data brings back when they join again: the persistent values.
    @SuppressWarnings("unchecked")
    static void restorePersistent(AttachmentTarget from, AttachmentTarget to) {
        for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
            if (type.isPersistent() && from.hasAttached(type)) to.setAttached((AttachmentType<Object>) type, from.getAttached(type));
        }
    }

    // What the game does when a player is re-created (respawn, return from the End): every value moves on alive, only copyOnDeath ones after a death.
    @SuppressWarnings("unchecked")
    static void transfer(AttachmentTarget from, AttachmentTarget to, boolean isDeath) {
        for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
            if ((!isDeath || type.copyOnDeath()) && from.hasAttached(type)) to.setAttached((AttachmentType<Object>) type, from.getAttached(type));
        }
    }
}

// Stand-in for Fabric API net.fabricmc.fabric.api.attachment.v1.AttachmentType: a kind of data attached to entities and levels, and the values attached.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import org.jspecify.annotations.Nullable;

public final class AttachmentType<A> {
    /**
     * Here each type holds its values in one weak map keyed by target, whereas in Fabric API each
     * attachment target stores its own attached values.
     */
    final Map<AttachmentTarget, A> values = new WeakHashMap<>();
    private final Identifier identifier;
    private final @Nullable Codec<A> persistenceCodec;
    private final @Nullable Supplier<A> initializer;
    private final boolean copyOnDeath;
    final @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
    final @Nullable AttachmentSyncPredicate syncPredicate;

    AttachmentType(Identifier identifier, @Nullable Codec<A> persistenceCodec, @Nullable Supplier<A> initializer, boolean copyOnDeath,
                   @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec, @Nullable AttachmentSyncPredicate syncPredicate) {
        this.identifier = identifier;
        this.persistenceCodec = persistenceCodec;
        this.initializer = initializer;
        this.copyOnDeath = copyOnDeath;
        this.syncCodec = syncCodec;
        this.syncPredicate = syncPredicate;
    }

    public Identifier identifier() {
        return identifier;
    }

    public @Nullable Codec<A> persistenceCodec() {
        return persistenceCodec;
    }

    public boolean isPersistent() {
        return persistenceCodec != null;
    }

    public @Nullable Supplier<A> initializer() {
        return initializer;
    }

    public boolean copyOnDeath() {
        return copyOnDeath;
    }
}

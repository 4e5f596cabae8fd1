// Stand-in for Minecraft 26.1 net.minecraft.world.damagesource.DamageSource: the cause of one hurt, by damage type key.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;

    private final @Nullable Entity entity;

    // A type from the damage type registry (the source keeps its key).
    public DamageSource(Holder<DamageType> type) {
        // A holder with no key throws here, while the game stores the holder and accepts any.
        this(type.unwrapKey().orElseThrow(), null);
    }

    public DamageSource(ResourceKey<DamageType> type) {
        this(type, null);
    }

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    // The attacker (the mob or player that dealt it), if any.
    public @Nullable Entity getEntity() {
        return entity;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type == key;
    }

    public boolean is(TagKey<DamageType> tag) {
        return tag.contains(type.identifier());
    }

    // What touched the victim; sources here carry one entity, so it is the attacker.
    public @Nullable Entity getDirectEntity() {
        return entity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.identifier() + ")";
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.entity.EntityType: an entity kind with its size.
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import org.jspecify.annotations.Nullable;

/**
 * Holds a factory, category, size and the fire-immune and peaceful flags; Builder.eyeHeight and
 * clientTrackingRange accept their value and drop it, while Minecraft's builder keeps both in the
 * built type.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<AbstractBoat> OAK_BOAT = new EntityType<>(1.375F, 0.5625F);

    private final @Nullable EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private boolean fireImmune;
    private boolean allowedInPeaceful = true;

    // A kind the game does not create by type (players, boats placed from items).
    public EntityType(float width, float height) {
        this(null, MobCategory.MISC, width, height);
    }

    public EntityType(@Nullable EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    public MobCategory getCategory() {
        return category;
    }

    public boolean isAllowedInPeaceful() {
        return allowedInPeaceful;
    }

    public boolean fireImmune() {
        return fireImmune;
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return BuiltInRegistries.ENTITY_TYPE.get(BuiltInRegistries.ENTITY_TYPE.getKey(this)).orElseThrow();
    }

    // <namespace>:entities/<path> of the kind's registered id; none for an unregistered kind.
    public Optional<ResourceKey<LootTable>> getDefaultLootTable() {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? Optional.empty() : Optional.of(ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("entities/")));
    }

    public @Nullable T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.create(this, level);
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }


    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean fireImmune;
        private boolean allowedInPeaceful = true;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> notInPeaceful() {
            allowedInPeaceful = false;
            return this;
        }

        // Entities are never saved here, so this changes nothing.
        public Builder<T> noSave() {
            return this;
        }

        public Builder<T> fireImmune() {
            fireImmune = true;
            return this;
        }

        /**
         * The key is ignored here, whereas Minecraft's build derives the type's description id and
         * default loot table from it.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            EntityType<T> type = new EntityType<>(factory, category, width, height);
            type.fireImmune = fireImmune;
            type.allowedInPeaceful = allowedInPeaceful;
            return type;
        }
    }
}

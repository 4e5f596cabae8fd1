// Stand-in for Minecraft 26.1 net.minecraft.world.entity.EntityType: an entity kind with its size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(0.6F, 1.8F);
    public static final EntityType<AbstractBoat> OAK_BOAT = new EntityType<>(1.375F, 0.5625F);

    private final @Nullable EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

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
}

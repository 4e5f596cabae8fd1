// Stand-in for Minecraft 26.1 net.minecraft.world.phys.shapes.EntityCollisionContext: the collision context of one entity (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public class EntityCollisionContext implements CollisionContext {
    private final @Nullable Entity entity;

    public EntityCollisionContext(@Nullable Entity entity) {
        this.entity = entity;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    @Override
    public boolean isAbove(VoxelShape shape, BlockPos pos, boolean defaultValue) {
        if (entity == null) return defaultValue;
        return shape.isEmpty() || entity.getY() > pos.getY() + shape.bounds().maxY - 1.0E-5;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.phys.shapes.CollisionContext: who asks for a collision shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext empty() {
        return new EntityCollisionContext(null);
    }

    static CollisionContext of(Entity entity) {
        return new EntityCollisionContext(entity);
    }

    boolean isAbove(VoxelShape shape, BlockPos pos, boolean defaultValue);
}

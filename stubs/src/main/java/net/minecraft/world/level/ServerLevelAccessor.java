// Stand-in for Minecraft 26.1 net.minecraft.world.level.ServerLevelAccessor: a level view that knows its server level.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor {
    ServerLevel getLevel();

    boolean addFreshEntity(Entity entity);
}

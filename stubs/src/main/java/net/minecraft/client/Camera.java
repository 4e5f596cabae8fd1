// Stand-in for Minecraft 26.1 net.minecraft.client.Camera: sits at the eyes of the entity it follows.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class Camera {
    private @Nullable Entity entity;

    public void setup(@Nullable Entity entity) {
        this.entity = entity;
    }

    public @Nullable Entity entity() {
        return entity;
    }

    /**
     * Always the eyes, even in third person.
     */
    public Vec3 position() {
        return entity == null ? Vec3.ZERO : entity.getEyePosition();
    }
}

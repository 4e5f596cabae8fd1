// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.culling.Frustum: what the camera can see, here everything within a distance of it.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Frustum {
    private final Vec3 camera;
    private final double range;

    public Frustum(Vec3 camera, double range) {
        this.camera = camera;
        this.range = range;
    }

    public boolean isVisible(AABB box) {
        return camera.distanceToSqr((box.minX + box.maxX) / 2, (box.minY + box.maxY) / 2, (box.minZ + box.maxZ) / 2) <= range * range;
    }
}

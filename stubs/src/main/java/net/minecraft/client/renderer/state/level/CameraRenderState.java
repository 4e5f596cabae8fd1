// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.state.level.CameraRenderState: where the camera is and how it is turned this frame.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class CameraRenderState {
    public Vec3 pos = Vec3.ZERO;
    public final Quaternionf orientation = new Quaternionf();
}

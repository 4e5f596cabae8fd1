// Stand-in for Minecraft 26.1 com.mojang.blaze3d.vertex.PoseStack: a stack of poses that keeps the translation (rotations are carried, not applied).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0.0F, 0.0F, 0.0F));
    }

    public void pushPose() {
        Pose last = last();
        poses.push(new Pose(last.x, last.y, last.z));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        Pose last = last();
        last.x += x;
        last.y += y;
        last.z += z;
    }

    /**
     * This stub ignores the rotation, while Minecraft's PoseStack multiplies it into the current
     * pose.
     */
    public void mulPose(Quaternionf rotation) {
    }

    public Pose last() {
        return poses.peek();
    }

    public static final class Pose {
        public float x;
        public float y;
        public float z;

        Pose(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}

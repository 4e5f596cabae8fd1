// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.SubmitNodeCollector: records what renderers submit (models and custom geometry with their vertices) instead of drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.rendertype.RenderType;

public class SubmitNodeCollector {
    public record Submit(String kind, RenderType renderType, List<Vertex> vertices) {
    }

    public static final class Vertex {
        public float x;
        public float y;
        public float z;
        public int color;
        public float u;
        public float v;
        public int overlay;
        public int light;
    }

    private final List<Submit> submits = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<Vertex> vertices = new ArrayList<>();
        renderer.render(poseStack.last(), new VertexConsumer() {
            private Vertex last;

            public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                last = new Vertex();
                last.x = pose.x + x;
                last.y = pose.y + y;
                last.z = pose.z + z;
                vertices.add(last);
                return this;
            }

            public VertexConsumer setColor(int argb) {
                last.color = argb;
                return this;
            }

            public VertexConsumer setUv(float u, float v) {
                last.u = u;
                last.v = v;
                return this;
            }

            public VertexConsumer setOverlay(int overlay) {
                last.overlay = overlay;
                return this;
            }

            public VertexConsumer setLight(int light) {
                last.light = light;
                return this;
            }

            // Normals are ignored, so recorded vertices carry none.
            public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
                return this;
            }
        });
        submits.add(new Submit("custom_geometry", renderType, vertices));
    }

    // An entity model drawn with a render type (its texture) at the pose's place.
    public void submitModel(PoseStack poseStack, RenderType renderType, int light) {
        // Unlike vanilla, which is given the model itself, only one point is recorded: the pose's
        // x, y and z, with the light.
        Vertex origin = new Vertex();
        origin.x = poseStack.last().x;
        origin.y = poseStack.last().y;
        origin.z = poseStack.last().z;
        origin.light = light;
        submits.add(new Submit("model", renderType, List.of(origin)));
    }

    public List<Submit> submits() {
        return submits;
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }
}

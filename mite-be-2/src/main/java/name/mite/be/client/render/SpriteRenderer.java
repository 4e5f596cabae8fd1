/*
 * Renders an entity as a flat quad of the given width and height, turned to face the camera each
 * frame. It is drawn with the entity's light level and a cutout render type built from one
 * texture, and its shadow radius is half the width. Only the base render state is created, so no
 * entity-specific data reaches the draw.
 */
package name.mite.be.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

/** Draws an entity as a camera-facing textured quad of its own size, lit by its surroundings. */
public class SpriteRenderer<T extends Entity> extends EntityRenderer<T, EntityRenderState> {
    /**
     * Built once per renderer, so every entity of the type shares the same texture and render
     * type.
     */
    private final RenderType renderType;
    private final float halfWidth;
    private final float halfHeight;

    public SpriteRenderer(EntityRendererProvider.Context context, Identifier texture, float width, float height) {
        super(context);
        this.renderType = RenderTypes.entityCutout(texture);
        this.halfWidth = width / 2.0F;
        this.halfHeight = height / 2.0F;
        // The shadow matches the quad's half width; a 0.6 wide entity gets a 0.3 radius.
        this.shadowRadius = halfWidth;
    }

    @Override
    public EntityRenderState createRenderState() {
        return new EntityRenderState();
    }

    @Override
    public void submit(EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int light = state.lightCoords;
        poseStack.pushPose();
        // The quad is centred on its origin, so lifting by half its height puts its bottom edge at
        // the entity's feet.
        poseStack.translate(0.0F, halfHeight, 0.0F);
        // The camera rotation is applied after the lift, so the quad turns about its own centre
        // rather than about the feet.
        poseStack.mulPose(camera.orientation);
        collector.submitCustomGeometry(poseStack, renderType, (pose, consumer) -> {
            // Two passes draw a front face with normal +z and a back face with the opposite
            // winding and normal -z. The back face's x is mirrored, so the texture reads the right
            // way round from either side.
            for (int side = 1; side >= -1; side -= 2) {
                float x = halfWidth * side;
                // v 1 is the bottom of the texture, since texture rows run top-down.
                vertex(pose, consumer, -x, -halfHeight, 0.0F, 1.0F, light, side);
                vertex(pose, consumer, x, -halfHeight, 1.0F, 1.0F, light, side);
                vertex(pose, consumer, x, halfHeight, 1.0F, 0.0F, light, side);
                vertex(pose, consumer, -x, halfHeight, 0.0F, 0.0F, light, side);
            }
        });
        poseStack.popPose();
        // The base renderer's own submission runs after the pose is popped, so it is not rotated
        // or lifted with the quad.
        super.submit(state, poseStack, collector, camera);
    }

    /**
     * The colour is opaque white so the texture shows unchanged, and normalZ is +1 or -1 to match
     * the face being drawn.
     */
    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float u, float v, int light, int normalZ) {
        consumer.addVertex(pose, x, y, 0.0F)
                .setColor(0xFFFFFFFF)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, 0.0F, 0.0F, normalZ);
    }
}

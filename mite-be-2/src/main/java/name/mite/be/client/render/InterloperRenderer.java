/*
 * Draws the Interloper as a full-bright textured rectangle that turns to face the camera.
 * extractRenderState copies the entity's twitch value into the render state each frame. submit
 * reads that value to push the sprite a random distance, rotates it to the camera and queues the
 * geometry. quad sends the rectangle twice, with opposite winding and normals.
 */
package name.mite.be.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import name.mite.be.MiteBe2;
import name.mite.be.interloper.InterloperEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

/** Draws the Interloper as a camera-facing quad and lets its twitches shake the sprite. */
public class InterloperRenderer extends EntityRenderer<InterloperEntity, InterloperRenderState> {
    private static final Identifier TEXTURE = MiteBe2.id("textures/entity/interloper.png");
    private static final RenderType RENDER_TYPE = RenderTypes.entityCutout(TEXTURE);
    /**
     * Used as the packed light of every vertex, so the sprite does not darken with world light.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Offset per twitch unit in world units; for example, twitch 4 shakes up to 0.14 along each
     * axis.
     */
    private static final float TWITCH_STEP = 0.035F;
    private static final RandomSource RANDOM = RandomSource.create();

    public InterloperRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero radius means no ground shadow is drawn under the sprite.
        this.shadowRadius = 0.0F;
    }

    @Override
    public InterloperRenderState createRenderState() {
        return new InterloperRenderState();
    }

    @Override
    public void extractRenderState(InterloperEntity entity, InterloperRenderState state, float partialTicks) {
        super.extractRenderState(entity, state, partialTicks);
        state.twitch = entity.twitch();
    }

    @Override
    public boolean shouldRender(InterloperEntity entity, Frustum frustum, double camX, double camY, double camZ) {
        // Returning true submits the entity even when its box lies outside the view frustum.
        return true;
    }

    @Override
    public void submit(
            InterloperRenderState state,
            PoseStack poseStack,
            SubmitNodeCollector collector,
            CameraRenderState camera
    ) {
        float halfWidth = 0.8F;
        float halfHeight = 1.5F;
        poseStack.pushPose();
        // Lifting by halfHeight puts the quad's bottom edge at the entity's position.
        poseStack.translate(0.0F, halfHeight, 0.0F);

        // Only a positive twitch shakes the sprite; zero leaves it steady.
        if (state.twitch > 0) {
            float amount = TWITCH_STEP * state.twitch;
            poseStack.translate(jitter(amount), jitter(amount), jitter(amount));
        }

        // The rotation comes after the jitter, so the shake is applied in world axes rather than
        // camera axes.
        poseStack.mulPose(camera.orientation);
        collector.submitCustomGeometry(
                poseStack,
                RENDER_TYPE,
                (pose, consumer) -> quad(pose, consumer, halfWidth, halfHeight)
        );
        poseStack.popPose();
    }

    private static float jitter(float amount) {
        // Maps nextFloat's [0,1) onto [-amount, amount); for example, a draw of 0.75 with amount
        // 0.14 gives 0.07.
        return (RANDOM.nextFloat() * 2.0F - 1.0F) * amount;
    }

    /**
     * v is 1 at the bottom and 0 at the top, so the texture stands upright. The last four vertices
     * repeat the corners in reverse order with a negative normal.
     */
    private static void quad(PoseStack.Pose pose, VertexConsumer consumer, float halfWidth, float halfHeight) {
        vertex(pose, consumer, -halfWidth, -halfHeight, 0.0F, 1.0F, 1.0F);
        vertex(pose, consumer, halfWidth, -halfHeight, 1.0F, 1.0F, 1.0F);
        vertex(pose, consumer, halfWidth, halfHeight, 1.0F, 0.0F, 1.0F);
        vertex(pose, consumer, -halfWidth, halfHeight, 0.0F, 0.0F, 1.0F);
        vertex(pose, consumer, -halfWidth, halfHeight, 0.0F, 0.0F, -1.0F);
        vertex(pose, consumer, halfWidth, halfHeight, 1.0F, 0.0F, -1.0F);
        vertex(pose, consumer, halfWidth, -halfHeight, 1.0F, 1.0F, -1.0F);
        vertex(pose, consumer, -halfWidth, -halfHeight, 0.0F, 1.0F, -1.0F);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer consumer, float x, float y, float u, float v, float normalZ) {
        // White colour and no overlay leave the texture's own colours unchanged.
        consumer.addVertex(pose, x, y, 0.0F)
                .setColor(0xFFFFFFFF)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(pose, 0.0F, 0.0F, normalZ);
    }
}

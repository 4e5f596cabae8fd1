// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.GameRenderer: the camera, and one frame of the level's entities submitted into a recorder.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private @Nullable Map<EntityType<?>, EntityRenderer<?, ?>> renderers;
    private final AvatarRenderer avatarRenderer = new AvatarRenderer(new EntityRendererProvider.Context());

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // There is a camera once the client has a player in a level.
    public @Nullable Camera mainCamera() {
        if (minecraft.level == null || minecraft.player == null) return null;
        mainCamera.setup(minecraft.player);
        return mainCamera;
    }

    // One frame: every entity of the client level that has a renderer (players: the avatar renderer) and is seen, relative to the camera; the camera's own player only in third person.
    @SuppressWarnings("unchecked")
    public SubmitNodeCollector renderLevel(DeltaTracker deltaTracker) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        Camera camera = mainCamera();
        if (camera == null) return collector;
        if (renderers == null) renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        Vec3 cam = camera.position();
        // Unlike vanilla's view-cone test, this culls only by distance from the camera, in every
        // direction: a render distance of 12 gives a radius of 12 × 16 = 192 blocks.
        Frustum frustum = new Frustum(cam, minecraft.options.getEffectiveRenderDistance() * 16.0);
        CameraRenderState cameraState = new CameraRenderState();
        cameraState.pos = cam;
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        for (Entity entity : minecraft.level.getAllEntities()) {
            EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>) (entity instanceof Player ? avatarRenderer : renderers.get(entity.getType()));
            if (entity == camera.entity() && minecraft.options.getCameraType().isFirstPerson()) continue;
            if (renderer == null || !renderer.shouldRender(entity, frustum, cam.x, cam.y, cam.z)) continue;
            EntityRenderState state = renderer.createRenderState(entity, partialTick);
            PoseStack poseStack = new PoseStack();
            poseStack.translate((float) (state.x - cam.x), (float) (state.y - cam.y), (float) (state.z - cam.z));
            renderer.submit(state, poseStack, collector, cameraState);
        }
        return collector;
    }
}

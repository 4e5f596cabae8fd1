// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.MobRenderer: submits a mob's model with its texture (no model geometry here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, S extends EntityRenderState> extends EntityRenderer<T, S> {
    protected MobRenderer(EntityRendererProvider.Context context, float shadowRadius) {
        super(context);
        this.shadowRadius = shadowRadius;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        // Submits only a cutout render type and the light, while Minecraft also poses the model
        // and passes an overlay.
        collector.submitModel(poseStack, RenderTypes.entityCutout(getTextureLocation(state)), state.lightCoords);
        super.submit(state, poseStack, collector, camera);
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.layers.WingsLayer: draws elytra wings for a chest item that glides.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class WingsLayer<S extends HumanoidRenderState> {
    private static final Identifier WINGS_LOCATION = Identifier.withDefaultNamespace("textures/entity/equipment/wings/elytra.png");

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        ItemStack chest = state.chestEquipment;
        // The angles are ignored, and every glider chest item gets the elytra texture.
        if (chest.has(DataComponents.GLIDER)) collector.submitModel(poseStack, RenderTypes.entityCutout(WINGS_LOCATION), light);
    }
}

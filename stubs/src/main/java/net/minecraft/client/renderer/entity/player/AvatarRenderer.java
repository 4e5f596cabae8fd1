// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.player.AvatarRenderer: a player's model (default skin) and its wings layer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class AvatarRenderer extends EntityRenderer<Player, AvatarRenderState> {
    /**
     * Every player gets this one wide default skin, while vanilla uses each player's own skin and
     * arm model.
     */
    private static final Identifier SKIN = Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png");
    private final WingsLayer<AvatarRenderState> wings = new WingsLayer<>();

    public AvatarRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5F;
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(Player player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        state.id = player.getId();
        state.chestEquipment = player.getItemBySlot(EquipmentSlot.CHEST).copy();
    }

    @Override
    public void submit(AvatarRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        collector.submitModel(poseStack, RenderTypes.entityCutout(SKIN), state.lightCoords);
        wings.submit(poseStack, collector, state.lightCoords, state, 0.0F, 0.0F);
    }
}

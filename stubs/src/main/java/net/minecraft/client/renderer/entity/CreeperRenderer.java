// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.CreeperRenderer: the vanilla creeper model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public class CreeperRenderer extends MobRenderer<Creeper, EntityRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png");

    public CreeperRenderer(EntityRendererProvider.Context context) {
        super(context, 0.5F);
    }

    @Override
    public EntityRenderState createRenderState() {
        // Plain EntityRenderState; Minecraft's creeper renderer uses a CreeperRenderState that
        // carries swelling and power.
        return new EntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(EntityRenderState state) {
        return TEXTURE;
    }
}

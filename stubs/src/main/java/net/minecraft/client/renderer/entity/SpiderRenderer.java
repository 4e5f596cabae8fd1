// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.SpiderRenderer: the vanilla spider model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.spider.Spider;

public class SpiderRenderer<T extends Spider> extends MobRenderer<T, EntityRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/spider/spider.png");

    public SpiderRenderer(EntityRendererProvider.Context context) {
        super(context, 0.8F);
    }

    @Override
    public EntityRenderState createRenderState() {
        // Plain EntityRenderState; Minecraft's spider renderer uses a LivingEntityRenderState.
        return new EntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(EntityRenderState state) {
        return TEXTURE;
    }
}

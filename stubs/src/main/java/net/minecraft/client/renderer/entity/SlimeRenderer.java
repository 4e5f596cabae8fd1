// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.SlimeRenderer: the vanilla slime model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Slime;

public class SlimeRenderer extends MobRenderer<Slime, EntityRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/slime/slime.png");

    public SlimeRenderer(EntityRendererProvider.Context context) {
        super(context, 0.25F);
    }

    @Override
    public EntityRenderState createRenderState() {
        // A plain state without the slime's size, unlike vanilla.
        return new EntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(EntityRenderState state) {
        return TEXTURE;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.ZombieRenderer: the vanilla zombie model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

public class ZombieRenderer extends MobRenderer<Zombie, EntityRenderState> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) {
        super(context, 0.5F);
    }

    @Override
    public EntityRenderState createRenderState() {
        // Plain EntityRenderState; Minecraft's zombie renderer uses a ZombieRenderState.
        return new EntityRenderState();
    }

    @Override
    public Identifier getTextureLocation(EntityRenderState state) {
        return TEXTURE;
    }
}

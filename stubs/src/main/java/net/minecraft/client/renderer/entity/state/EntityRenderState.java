// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.state.EntityRenderState: what a renderer knows of an entity in one frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public int lightCoords = 0xF000F0;
}

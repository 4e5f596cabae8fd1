// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.state.AvatarRenderState: a player's render state, with the player's entity id.
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
    public int id;
}

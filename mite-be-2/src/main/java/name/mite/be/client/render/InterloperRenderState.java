/*
 * Entity render state carrying one extra int, twitch.
 */
package name.mite.be.client.render;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class InterloperRenderState extends EntityRenderState {
    public int twitch;
}

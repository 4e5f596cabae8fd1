/*
 * Draws the redacted entity through SpriteRenderer as a 0.6 by 1.95 quad of its own texture.
 */
package name.mite.be.client.render;

import name.mite.be.MiteBe2;
import name.mite.be.entity.RedactedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class RedactedRenderer extends SpriteRenderer<RedactedEntity> {
    public RedactedRenderer(EntityRendererProvider.Context context) {
        super(context, MiteBe2.id("textures/entity/redacted.png"), 0.6F, 1.95F);
    }
}

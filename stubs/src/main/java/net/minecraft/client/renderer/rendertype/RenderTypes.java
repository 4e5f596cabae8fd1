// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.rendertype.RenderTypes: only the render types this project names.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() {
    }

    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", texture);
    }
}

// Stand-in for Minecraft 26.1 com.mojang.blaze3d.pipeline.RenderPipeline: a named way of drawing (nothing is drawn).
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
}

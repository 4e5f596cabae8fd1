// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.parameters.LootContextParams: only the members this project calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final ContextKey<Vec3> ORIGIN = new ContextKey<>("origin");
}

// Stand-in for Minecraft 26.1 net.minecraft.world.phys.HitResult: what a look or shot hit (nothing, a block or an entity).
package net.minecraft.world.phys;

public abstract class HitResult {
    public abstract Type getType();

    public enum Type {
        MISS, BLOCK, ENTITY
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.SoundType: a block's sounds (nothing is played from it here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType NETHER_BRICKS = new SoundType();
    public static final SoundType NETHERRACK = new SoundType();
    public static final SoundType AMETHYST_CLUSTER = new SoundType();
}

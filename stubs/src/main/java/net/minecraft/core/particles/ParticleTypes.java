// Stand-in for Minecraft 26.1 net.minecraft.core.particles.ParticleTypes: the vanilla particle kinds this project uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /**
     * These are plain unregistered instances, while in Minecraft each one is registered in the
     * particle type registry.
     */
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>();
    public static final SimpleParticleType HEART = new SimpleParticleType();
    public static final SimpleParticleType FLAME = new SimpleParticleType();
    public static final SimpleParticleType COPPER_FIRE_FLAME = new SimpleParticleType();
    public static final SimpleParticleType SMOKE = new SimpleParticleType();
    public static final SimpleParticleType GLOW = new SimpleParticleType();
    public static final SimpleParticleType END_ROD = new SimpleParticleType();
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>();

    private ParticleTypes() {
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.core.particles.DustParticleOptions: a coloured dust particle of some size.
package net.minecraft.core.particles;

/**
 * Minecraft clamps scale to 0.01 to 4.0, but this stub keeps it unchanged.
 */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override
    public ParticleType<DustParticleOptions> getType() {
        return ParticleTypes.DUST;
    }
}

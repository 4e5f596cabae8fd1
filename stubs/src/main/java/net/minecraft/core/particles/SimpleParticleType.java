// Stand-in for Minecraft 26.1 net.minecraft.core.particles.SimpleParticleType: a particle kind with no options, its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}

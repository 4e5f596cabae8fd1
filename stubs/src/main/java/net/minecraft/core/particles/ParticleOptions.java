// Stand-in for Minecraft 26.1 net.minecraft.core.particles.ParticleOptions: what a particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}

// Stand-in for Minecraft 26.1 net.minecraft.core.particles.ParticleType: a particle kind.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}

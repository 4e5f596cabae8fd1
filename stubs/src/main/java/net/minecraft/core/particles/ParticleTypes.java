// Stand-in for Minecraft 26.1 net.minecraft.core.particles.ParticleTypes: the vanilla particle kinds this project uses.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();

    private ParticleTypes() {
    }
}

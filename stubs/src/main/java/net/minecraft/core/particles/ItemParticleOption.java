// Stand-in for Minecraft 26.1 net.minecraft.core.particles.ItemParticleOption: an item-crumb particle.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, Item item) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        return type;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.damagesource.DamageSources: the level's damage source factory.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL);
    }

    public DamageSource sweetBerryBush() {
        return new DamageSource(DamageTypes.SWEET_BERRY_BUSH);
    }
}

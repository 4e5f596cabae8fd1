// Stand-in for Minecraft 26.1 net.minecraft.world.damagesource.DamageSource: the cause of one hurt, by damage type key.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

public class DamageSource {
    private final ResourceKey<DamageType> type;

    public DamageSource(ResourceKey<DamageType> type) {
        this.type = type;
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type == key;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.identifier() + ")";
    }
}

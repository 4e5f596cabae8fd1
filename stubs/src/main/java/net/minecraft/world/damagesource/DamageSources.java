// Stand-in for Minecraft 26.1 net.minecraft.world.damagesource.DamageSources: the level's damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource starve() {
        return new DamageSource(DamageTypes.STARVE);
    }

    public DamageSource inWall() {
        return new DamageSource(DamageTypes.IN_WALL);
    }

    public DamageSource cramming() {
        return new DamageSource(DamageTypes.CRAMMING);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource genericKill() {
        return new DamageSource(DamageTypes.GENERIC_KILL);
    }

    public DamageSource magic() {
        return new DamageSource(DamageTypes.MAGIC);
    }

    public DamageSource onFire() {
        return new DamageSource(DamageTypes.ON_FIRE);
    }

    public DamageSource fall() {
        return new DamageSource(DamageTypes.FALL);
    }

    public DamageSource sweetBerryBush() {
        return new DamageSource(DamageTypes.SWEET_BERRY_BUSH);
    }
}

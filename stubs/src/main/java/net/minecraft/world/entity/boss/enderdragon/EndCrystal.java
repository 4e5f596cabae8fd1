// Stand-in for Minecraft 26.1 net.minecraft.world.entity.boss.enderdragon.EndCrystal: a crystal that is destroyed by any hurt.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
    public EndCrystal(EntityType<? extends EndCrystal> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved()) return false;
        // Just removed here; in Minecraft non-explosion damage also makes it explode.
        discard();
        return true;
    }
}

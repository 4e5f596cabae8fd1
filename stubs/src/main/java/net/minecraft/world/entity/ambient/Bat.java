// Stand-in for Minecraft 26.1 net.minecraft.world.entity.ambient.Bat: a flying bat (no gravity; it moves by its motion).
package net.minecraft.world.entity.ambient;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Bat extends Mob {
    public Bat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 6.0);
    }

    // Its own flight; no fluttering about here.
    @Override
    protected void customServerAiStep(ServerLevel level) {
        // Only super runs here; vanilla's bat picks flight targets and roosts.
        super.customServerAiStep(level);
    }
}

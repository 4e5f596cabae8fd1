/*
 * Hooks the after-death event. A monster-category entity killed by a player during a blood moon
 * drops one Moon Essence with a ten percent chance.
 */
package name.mite.be.event;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;

/**
 * Monsters killed by a player during a blood moon may drop Moon Essence.
 */
public final class BloodMoonEssenceDrops {
    private static final float DROP_CHANCE = 0.1f;

    private BloodMoonEssenceDrops() {}

    public static void initialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register(BloodMoonEssenceDrops::onDeath);
    }

    private static void onDeath(LivingEntity entity, DamageSource source) {
        if (!(entity.level() instanceof ServerLevel level)) return;
        // getEntity gives the entity credited with the kill, such as the shooter of a projectile,
        // so arrow kills by a player also qualify.
        if (!(source.getEntity() instanceof ServerPlayer)) return;
        if (entity.getType().getCategory() != MobCategory.MONSTER) return;
        // Always reads the overworld clock, so a kill in any dimension counts while the overworld
        // is in a blood moon.
        if (!BloodMoonMobs.isBloodMoon(level.getServer().overworld().getOverworldClockTime())) return;
        // nextFloat lies in [0, 1), so values below 0.1 give about one drop in ten kills.
        if (entity.getRandom().nextFloat() < DROP_CHANCE) {
            entity.spawnAtLocation(level, new ItemStack(ModItems.MOON_ESSENCE));
        }
    }
}

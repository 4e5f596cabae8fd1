package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Grass-dependent animals starve after about a minute off grass. The grass-dependent set is the
 * {@code mite-be-2:needs_grass} entity-type tag and the valid ground is the
 * {@code mite-be-2:animal_grass} block tag. Tamed animals, animals in water and animals riding or
 * being ridden are exempt.
 */
public final class AnimalGrassRequirement {

    /** Entity types that graze and starve off grass — the mite-be-2:needs_grass entity tag. */
    public static final TagKey<EntityType<?>> NEEDS_GRASS =
            TagKey.create(Registries.ENTITY_TYPE, MiteBe2.id("needs_grass"));

    /** Valid ground for grazing — the mite-be-2:animal_grass block tag. */
    public static final TagKey<Block> ANIMAL_GRASS =
            TagKey.create(Registries.BLOCK, MiteBe2.id("animal_grass"));

    private static final int CHECK_INTERVAL_TICKS = 100; // every 5 seconds

    /** 1 minute off grass before starving. */
    private static final int MAX_OFF_GRASS_TICKS = 20 * 60;

    private AnimalGrassRequirement() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(AnimalGrassRequirement::tick);
    }

    private static void tick(MinecraftServer server) {
        // Checks run on every 100th server tick, and each off-grass check adds a full 100 ticks to
        // the counter.
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) return;
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof Animal animal) check(level, animal);
            }
        }
    }

    private static void check(ServerLevel level, Animal animal) {
        // Dead or dying animals and types outside the needs_grass tag are skipped without touching
        // their counter.
        if (!animal.isAlive() || !animal.getType().builtInRegistryHolder().is(NEEDS_GRASS)) return;
        // Tamed animals never starve off grass.
        if (animal instanceof TamableAnimal tamable && tamable.isTame()) return;
        // A carried or carrying animal isn't walking around to graze — counter resets.
        if (animal.isPassenger() || animal.isVehicle()) {
            // Writes only when the counter is non-zero, which avoids an attachment write on every
            // check.
            if (animal.getAttachedOrElse(ModAttachments.OFF_GRASS_TICKS, 0) != 0) {
                animal.setAttached(ModAttachments.OFF_GRASS_TICKS, 0);
            }
            return;
        }
        if (isOnGrass(level, animal)) {
            if (animal.getAttachedOrElse(ModAttachments.OFF_GRASS_TICKS, 0) != 0) {
                animal.setAttached(ModAttachments.OFF_GRASS_TICKS, 0);
            }
            return;
        }
        // Animals in water are not counted as off grass.
        if (animal.isInWater()) return;
        // Twelve consecutive off-grass checks reach 1200 ticks. The first check may come just
        // after the animal steps off, so death follows roughly 55 to 60 seconds of real time.
        int ticks = animal.getAttachedOrElse(ModAttachments.OFF_GRASS_TICKS, 0) + CHECK_INTERVAL_TICKS;
        if (ticks >= MAX_OFF_GRASS_TICKS) {
            // Kill outright with starvation damage.
            animal.setAttached(ModAttachments.OFF_GRASS_TICKS, 0);
            // Float.MAX_VALUE exceeds any health value, so an unblocked hit always kills.
            animal.hurtServer(level, level.damageSources().starve(), Float.MAX_VALUE);
            return;
        }
        animal.setAttached(ModAttachments.OFF_GRASS_TICKS, ticks);
    }

    private static boolean isOnGrass(ServerLevel level, Animal animal) {
        // getOnPos is the block the animal stands on, not the block at its feet.
        BlockState below = level.getBlockState(animal.getOnPos());
        return below.is(ANIMAL_GRASS);
    }
}

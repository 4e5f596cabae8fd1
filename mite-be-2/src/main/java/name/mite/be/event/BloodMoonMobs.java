/*
 * Runs the blood moon event: it decides when a blood moon is active, from a fixed 24-day cycle or
 * a one-night forced request, and changes monsters and spawns while it lasts. Entity loads in any
 * level, plus one sweep of the overworld on the first blood moon tick, buff monsters. Each server
 * tick refreshes Speed on tracked creepers and rolls per-player chances to spawn extra mobs or a
 * skeleton horseman 24 to 32 blocks away. The forced night lives in a volatile field restored from
 * an overworld attachment at server start and reset at stop.
 */
package name.mite.be.event;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import name.mite.be.access.ChargedCreeperAccess;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.mixin.MobGoalAccessor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.equine.SkeletonHorse;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;

public final class BloodMoonMobs {
    /**
     * The cycle is 24 days of 24,000 ticks. The start (day 16 plus 12,500) and the end (start of
     * day 17) frame the second half of day 16, an 11,500-tick window.
     */
    static final long BLOOD_MOON_CYCLE_TICKS = 576_000L;
    static final long BLOOD_MOON_START_TICK = 396_500L;
    static final long BLOOD_MOON_END_TICK = 408_000L;
    private static final long DAY_LENGTH_TICKS = 24_000L;
    // A forced blood moon night starts at 12,500 ticks into its in-game day.
    private static final long BLOOD_MOON_DAY_START_OFFSET = 12_500L;
    // Day of a requested blood moon night; -1 means no request is active.
    private static volatile long forcedBloodMoonDay = -1L;
    /**
     * Longer than the 11,500-tick window, so a mob buffed late in the night keeps Resistance or
     * Speed after the blood moon ends.
     */
    private static final int EFFECT_DURATION_TICKS = 12_000;
    private static final int RESISTANCE_AMPLIFIER = 0;
    private static final int SPEED_AMPLIFIER = 2;
    private static final int CREEPER_REFRESH_PERIOD_TICKS = 20;
    private static final int CREEPER_EFFECT_DURATION_TICKS = 20;
    /**
     * Entries leave only on unload or server stop, not when the blood moon ends.
     */
    private static final Set<Creeper> TRACKED_BLOOD_MOON_CREEPERS = new HashSet<>();
    /**
     * Rolled once per overworld player per tick, so over one window a player averages 11,500 / 400
     * = 28.75 mob attempts and about 7.7 horseman attempts, each of which can still fail to find
     * ground.
     */
    private static final int SPAWN_ATTEMPT_CHANCE_DENOMINATOR = 400;
    private static final int HORSEMAN_SPAWN_CHANCE_DENOMINATOR = 1_500;
    private static final int SPAWN_MIN_DISTANCE = 24;
    private static final int SPAWN_MAX_DISTANCE = 32;
    private static final Random RANDOM = new Random();
    private static volatile boolean wasInBloodMoon = false;
    private static final String BUGGY_RAVAGER_GOAL_CLASS =
            "com.notunanancyowen.mait.goals.RavagerChargeAttackGoal";

    private BloodMoonMobs() {}

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register(BloodMoonMobs::onEntityLoad);
        // Dropping unloaded creepers keeps the tracked set from holding and re-buffing entities
        // that are no longer in a level.
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
            if (entity instanceof Creeper creeper) {
                TRACKED_BLOOD_MOON_CREEPERS.remove(creeper);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(BloodMoonMobs::tick);
        // The pending blood moon is a world attachment; restore it from the overworld on start.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> forcedBloodMoonDay =
                server.overworld().getAttachedOrElse(ModAttachments.FORCED_BLOOD_MOON_DAY, -1L));
        // Clearing on stop means a later server in the same process starts without the previous
        // request, transition flag or tracked creepers.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            forcedBloodMoonDay = -1L;
            wasInBloodMoon = false;
            TRACKED_BLOOD_MOON_CREEPERS.clear();
        });
    }

    private static void onEntityLoad(Entity entity, ServerLevel level) {
        if (entity instanceof Mob mob) {
            if (entity instanceof Ravager) {
                removeBuggyChargeGoal(mob);
            }
            // The blood moon state always comes from the overworld clock, even when the mob loads
            // in another dimension.
            if (!isBloodMoon(level.getServer().overworld().getOverworldClockTime())) return;
            buffBloodMoonMob(mob);
        }
    }

    private static void buffBloodMoonMob(Mob mob) {
        // This filter also covers the sweep, which passes every loaded Mob.
        if (mob.getType().getCategory() != MobCategory.MONSTER) {
            return;
        }

        if (mob instanceof Zombie zombie) {
            equipZombie(zombie);
            zombie.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, EFFECT_DURATION_TICKS, RESISTANCE_AMPLIFIER, false, false, true));
        }

        if (mob instanceof Creeper creeper) {
            // Creepers return before the long Speed effect; a creeper added again by a sweep or
            // reload is kept once in the set.
            TRACKED_BLOOD_MOON_CREEPERS.add(creeper);
            return;
        }

        mob.addEffect(new MobEffectInstance(MobEffects.SPEED, EFFECT_DURATION_TICKS, SPEED_AMPLIFIER, false, false, true));
    }

    private static void equipZombie(Zombie zombie) {
        // An existing main-hand item is kept, so repeated buffs never swap the weapon; an empty
        // hand gets an iron sword or iron spear with even odds.
        if (zombie.getMainHandItem().isEmpty()) {
            ItemStack weapon = new ItemStack(RANDOM.nextBoolean() ? Items.IRON_SWORD : Items.IRON_SPEAR);
            zombie.setItemSlot(EquipmentSlot.MAINHAND, weapon);
        }
    }

    private static void sweepLoadedMobs(ServerLevel overworld) {
        for (Entity entity : overworld.getAllEntities()) {
            if (entity instanceof Mob mob) {
                buffBloodMoonMob(mob);
            }
        }
    }

    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        long clockTime = overworld.getOverworldClockTime();
        boolean bloodMoonNow = isBloodMoon(clockTime);
        // Mobs loaded before the window opens were skipped by onEntityLoad, so this one sweep on
        // the first blood moon tick gives them the same buffs.
        if (bloodMoonNow && !wasInBloodMoon) {
            sweepLoadedMobs(overworld);
        }
        wasInBloodMoon = bloodMoonNow;
        // Refresh the short Speed buff so it wears off soon after the blood moon ends.
        if (bloodMoonNow && !TRACKED_BLOOD_MOON_CREEPERS.isEmpty() && server.getTickCount() % CREEPER_REFRESH_PERIOD_TICKS == 0) {
            // Each pulse lasts exactly one refresh period, so Speed stays continuous while
            // refreshes continue and lapses within 20 ticks once bloodMoonNow turns false.
            for (Creeper creeper : TRACKED_BLOOD_MOON_CREEPERS) {
                creeper.addEffect(new MobEffectInstance(MobEffects.SPEED, CREEPER_EFFECT_DURATION_TICKS, SPEED_AMPLIFIER, false, false, true));
            }
        }
        if (!bloodMoonNow) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level() != overworld) continue; // skip players in non-overworld dimensions
            if (RANDOM.nextInt(SPAWN_ATTEMPT_CHANCE_DENOMINATOR) == 0) {
                trySpawnBloodMoonMob(overworld, player);
            }
            if (RANDOM.nextInt(HORSEMAN_SPAWN_CHANCE_DENOMINATOR) == 0) {
                trySpawnSkeletonHorseman(overworld, player);
            }
        }
    }

    private static void trySpawnBloodMoonMob(ServerLevel level, ServerPlayer player) {
        // A null position means six tries found no open ground; the attempt is dropped until a
        // later roll.
        BlockPos pos = randomSpawnPos(level, player);
        if (pos == null) return;
        EntityType<? extends Mob> type = pickBloodMoonSpawnType();
        Mob mob = type.create(level, EntitySpawnReason.EVENT);
        if (mob == null) return;
        mob.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, RANDOM.nextFloat() * 360.0F, 0.0F);
        if (mob instanceof Creeper creeper) {
            ((ChargedCreeperAccess) creeper).mitebe2$setPowered(true);
        }
        level.addFreshEntity(mob);
    }

    private static EntityType<? extends Mob> pickBloodMoonSpawnType() {
        // With ravagers on, rolls 0-39 give a witch, 40-69 a ravager, 70-84 a wither skeleton and
        // 85-99 a creeper. Otherwise the ravager band splits into 40-54 vindicator and 55-69 vex,
        // so a roll of 62 gives a ravager or a vex.
        int roll = RANDOM.nextInt(100);
        if (RavagerSpawnConfig.isBloodMoonRavagersEnabled()) {
            if (roll < 40) return EntityTypes.WITCH;
            if (roll < 70) return EntityTypes.RAVAGER;
            if (roll < 85) return EntityTypes.WITHER_SKELETON;
            return EntityTypes.CREEPER;
        }

        if (roll < 40) return EntityTypes.WITCH;
        if (roll < 55) return EntityTypes.VINDICATOR;
        if (roll < 70) return EntityTypes.VEX;
        if (roll < 85) return EntityTypes.WITHER_SKELETON;
        return EntityTypes.CREEPER;
    }

    private static void trySpawnSkeletonHorseman(ServerLevel level, ServerPlayer player) {
        BlockPos pos = randomSpawnPos(level, player);
        if (pos == null) return;
        SkeletonHorse horse = EntityTypes.SKELETON_HORSE.create(level, EntitySpawnReason.EVENT);
        Skeleton rider = EntityTypes.SKELETON.create(level, EntitySpawnReason.EVENT);
        // Both entities are created before either is added, so a null from either leaves nothing
        // in the world.
        if (horse == null || rider == null) return;
        float yaw = RANDOM.nextFloat() * 360.0F;
        horse.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);
        rider.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0.0F);
        level.addFreshEntity(horse);
        level.addFreshEntity(rider);
        rider.startRiding(horse);
    }

    private static void removeBuggyChargeGoal(Mob mob) {
        MobGoalAccessor accessor = (MobGoalAccessor) mob;
        GoalSelector goalSelector = accessor.mitebe2$getGoalSelector();
        List<Goal> toRemove = new ArrayList<>();

        // Matches are gathered first and removed after the loop, so the goal collection is not
        // changed while it is being iterated.
        for (WrappedGoal wrapped : goalSelector.getAvailableGoals()) {
            if (wrapped == null) continue;
            Goal goal = wrapped.getGoal();
            if (goal == null) continue;
            // Matching by class name string needs no reference to that class; when no goal has
            // that name, nothing is removed.
            if (goal.getClass().getName().equals(BUGGY_RAVAGER_GOAL_CLASS)) {
                toRemove.add(goal);
            }
        }

        for (Goal goal : toRemove) {
            goalSelector.removeGoal(goal);
        }
    }

    private static BlockPos randomSpawnPos(ServerLevel level, ServerPlayer player) {
        for (int attempt = 0; attempt < 6; attempt++) {
            // nextInt(9) gives 0-8, so the distance is 24 to 32 blocks inclusive before the x and
            // z offsets are rounded.
            int distance = SPAWN_MIN_DISTANCE + RANDOM.nextInt(SPAWN_MAX_DISTANCE - SPAWN_MIN_DISTANCE + 1);
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;
            int x = player.getBlockX() + (int) Math.round(Math.cos(angle) * distance);
            int z = player.getBlockZ() + (int) Math.round(Math.sin(angle) * distance);
            // The heightmap gives the first y above the highest motion-blocking non-leaves block,
            // so ground is y - 1 and feet is y. The check still requires non-air ground and two
            // air blocks.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos ground = new BlockPos(x, y - 1, z);
            BlockPos feet = ground.above();
            if (!level.getBlockState(ground).isAir() && level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir()) {
                return feet;
            }
        }
        return null;
    }

    /**
     * Calling this can clear an expired forced request as a side effect. At clock 972,600, 972,600
     * % 576,000 = 396,600 lies in [396,500, 408,000), so it returns true.
     */
    public static boolean isBloodMoon(long overworldClockTime) {
        long timeInCycle = overworldClockTime % BLOOD_MOON_CYCLE_TICKS;
        if (timeInCycle >= BLOOD_MOON_START_TICK && timeInCycle < BLOOD_MOON_END_TICK) {
            return true;
        }
        return isForcedBloodMoonActive(overworldClockTime);
    }

    // The next tick at/after now at which the in-cycle blood moon window begins.
    public static long nextStartTick(long overworldClockTime) {
        long timeInCycle = overworldClockTime % BLOOD_MOON_CYCLE_TICKS;
        // Adding the cycle before the modulo keeps delta non-negative. At 400,000 delta is
        // 572,500, giving 972,500; at exactly 396,500 delta is 0 and that tick is returned.
        long delta = (BLOOD_MOON_START_TICK - timeInCycle + BLOOD_MOON_CYCLE_TICKS) % BLOOD_MOON_CYCLE_TICKS;
        return overworldClockTime + delta;
    }

    // Schedules a blood moon for tonight, persists it on the overworld,
    // and pushes the pending request to connected clients.
    public static boolean requestBloodMoonTonight(ServerLevel overworld, long overworldClockTime) {
        boolean scheduled = requestBloodMoonTonight(overworldClockTime);
        if (scheduled) {
            overworld.setAttached(ModAttachments.FORCED_BLOOD_MOON_DAY, forcedBloodMoonDay);
            ForcedBloodMoonSync.broadcast(overworld.getServer());
        }
        return scheduled;
    }

    // Claims tonight as a forced blood moon night unless a blood moon is already active
    // or a dead sun is scheduled for today.
    public static boolean requestBloodMoonTonight(long overworldClockTime) {
        if (isBloodMoon(overworldClockTime)) return false;
        // At clock 50,000 the day is 2, giving a forced window of [60,500, 72,000). A call during
        // the night starts the blood moon at once, and a new claim replaces any older pending day.
        long day = overworldClockTime / DAY_LENGTH_TICKS;
        if (DeadSunSchedule.isScheduledForDay(day)) return false;
        forcedBloodMoonDay = day;
        return true;
    }

    // The pending one-night blood moon day (overworld tick day), -1 if none.
    public static long forcedBloodMoonDay() {
        return forcedBloodMoonDay;
    }

    // Overrides the pending blood moon day.
    public static void setForcedBloodMoonDay(long day) {
        forcedBloodMoonDay = day;
    }

    // A forced request is active over a single night: [dayStart + offset, nextDayStart).
    // On the first tick at/after it ends, the forced blood moon is cleared.
    public static boolean isForcedBloodMoonActive(long overworldClockTime) {
        long forcedDay = forcedBloodMoonDay;
        if (forcedDay < 0L) {
            return false;
        }
        // For day 2, at 72,000 the request is cleared to -1 and false is returned; before 60,500
        // false is returned but the request stays.
        long windowStart = forcedDay * DAY_LENGTH_TICKS + BLOOD_MOON_DAY_START_OFFSET;
        long windowEnd = (forcedDay + 1L) * DAY_LENGTH_TICKS;
        if (overworldClockTime >= windowEnd) {
            forcedBloodMoonDay = -1L;
            return false;
        }
        return overworldClockTime >= windowStart;
    }
}

/*
 * Tracks a per-player sleep debt from 0 to 100 stored as an entity attachment. The debt rises on a
 * fixed server-tick schedule and falls when a player completes a sleep, when a night is skipped,
 * or through relieveForSkippedNight. initialize wires four Fabric events: the server tick drives
 * debt growth, status effects and deprivation damage; ALLOW_SLEEPING gates beds and records when
 * each sleep began; STOP_SLEEPING uses that record and the night-skip flag to pay out relief; and
 * a respawn after death caps the debt. The two static UUID collections are shared by all players;
 * allowSleeping and onNightSkipped fill them, and onStopSleeping removes entries.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

public final class SleepDebt {
    public static final int MIN = 0;
    public static final int MAX = 100;

    /**
     * Debt rises by one every 900 ticks, so going from 0 to MAX takes 90,000 ticks.
     */
    private static final int INCREMENT_INTERVAL_TICKS = 3 * 300;

    private static final int SLEEP_RELIEF = 63;

    private static final int LATE_SLEEP_RELIEF = 23;

    private static final int DAY_CRYSTAL_RELIEF = 53;

    private static final int SKIPPED_NIGHT_AWAKE_RELIEF = 20;
    // Players still in bed when the night was skipped; their wake-up counts as a full sleep.
    private static final Set<UUID> IN_BED_AT_NIGHT_SKIP = new HashSet<>();

    private static final int SLEEP_HUNGER_PENALTY = 6;
    private static final int SLEEP_WATER_PENALTY = 8;

    private static final int WEAKNESS_THRESHOLD = 70;
    private static final int SLOWNESS_THRESHOLD = 50;
    private static final int MINING_FATIGUE_THRESHOLD = 100;
    private static final int EFFECT_REFRESH_DURATION_TICKS = 40;

    private static final int MIN_DEBT_TO_SLEEP = 20;

    private static final int DEPRIVATION_CHECK_TICKS = 10;
    /**
     * Counts ticks spent at MAX debt, advanced by DEPRIVATION_CHECK_TICKS per check; damage begins
     * once 96,000 ticks have accumulated.
     */
    private static final int DEPRIVATION_DELAY_TICKS = 200 * 480;
    private static final float DEPRIVATION_DAMAGE = 2.0F;

    private static final int DEATH_RESET_CAP = 50;

    public static final ResourceKey<DamageType> SLEEP_DEPRIVATION =
            ResourceKey.create(Registries.DAMAGE_TYPE, MiteBe2.id("sleep_deprivation"));

    private static final long NIGHT_SLEEP_START_TICK = 13000L;
    private static final long DAY_LENGTH_TICKS = 24000L;
    /**
     * Evaluates to 18,500; a sleep whose recorded start is at or after this time of day gets the
     * smaller LATE_SLEEP_RELIEF.
     */
    private static final long NIGHT_MIDPOINT_TICK = (NIGHT_SLEEP_START_TICK + DAY_LENGTH_TICKS) / 2;

    /**
     * Time of day of each player's last permitted bed entry, keyed by UUID; it is read and removed
     * when that player stops sleeping after a counted sleep.
     */
    private static final Map<UUID, Long> SLEEP_START_TIME_OF_NIGHT = new HashMap<>();

    private static final Player.BedSleepingProblem NOT_TIRED_ENOUGH = new Player.BedSleepingProblem(
            Component.literal("You're not tired enough to sleep").withStyle(ChatFormatting.GRAY));

    private static final Player.BedSleepingProblem TOO_EARLY = new Player.BedSleepingProblem(
            Component.literal("It's not late enough to sleep yet").withStyle(ChatFormatting.GRAY));

    private static final Player.BedSleepingProblem NOT_ENCLOSED = new Player.BedSleepingProblem(
            Component.literal("You need a sealed shelter to sleep").withStyle(ChatFormatting.GRAY));

    private static final Player.BedSleepingProblem INSOMNIA = new Player.BedSleepingProblem(
            Component.literal("You're too on edge to sleep right now").withStyle(ChatFormatting.GRAY));

    private SleepDebt() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(SleepDebt::tick);
        EntitySleepEvents.STOP_SLEEPING.register(SleepDebt::onStopSleeping);
        EntitySleepEvents.ALLOW_SLEEPING.register(SleepDebt::allowSleeping);
        ServerPlayerEvents.AFTER_RESPAWN.register(SleepDebt::onRespawn);
    }

    /**
     * Runs only for respawns after death (alive is false). Debt above 50 is lowered to 50, lower
     * debt is kept, and the deprivation counter restarts at zero so damage does not resume at
     * once.
     */
    private static void onRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
        if (alive) return;

        if (get(newPlayer) > DEATH_RESET_CAP) {
            set(newPlayer, DEATH_RESET_CAP);
        }
        newPlayer.setAttached(ModAttachments.SLEEP_DEPRIVED_TICKS, 0);
    }

    /**
     * Checks run in order, and the first failure is returned to Fabric as the reason to refuse the
     * bed; null lets the sleep go ahead. A blood moon blocks sleep regardless of debt, followed by
     * debt below 20, then a time of day before 13,000, then an unenclosed bed. Only an accepted
     * attempt records its start time, which later decides the relief amount.
     */
    private static Player.BedSleepingProblem allowSleeping(Player player, BlockPos sleepingPos) {
        long overworldClockTime = player.level().getOverworldClockTime();

        if (BloodMoonMobs.isBloodMoon(overworldClockTime)) {
            return INSOMNIA;
        }
        if (get(player) < MIN_DEBT_TO_SLEEP) {
            return NOT_TIRED_ENOUGH;
        }

        long timeOfDay = player.level().getOverworldClockTime() % DAY_LENGTH_TICKS;
        if (timeOfDay < NIGHT_SLEEP_START_TICK) {
            return TOO_EARLY;
        }

        if (BedEnclosureCheck.isBedOutside(player.level(), sleepingPos)) {
            return NOT_ENCLOSED;
        }

        SLEEP_START_TIME_OF_NIGHT.put(player.getUUID(), timeOfDay);
        return null;
    }

    public static int get(Player player) {
        return player.getAttachedOrElse(ModAttachments.SLEEP_DEBT, 0);
    }

    public static void set(Player player, int value) {
        // Clamps to [MIN, MAX]; the other writers in this class clamp only the one bound they can
        // cross.
        player.setAttached(ModAttachments.SLEEP_DEBT, Math.max(MIN, Math.min(MAX, value)));
    }

    /**
     * Runs every server tick for every online player. Effects are refreshed on each tick, while
     * debt growth and deprivation checks happen only when the tick count is a multiple of their
     * intervals.
     */
    private static void tick(MinecraftServer server) {
        boolean incrementNow = server.getTickCount() % INCREMENT_INTERVAL_TICKS == 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (incrementNow) {
                int current = get(player);
                player.setAttached(ModAttachments.SLEEP_DEBT, Math.min(MAX, current + 1));
            }
            applyEffects(player);
            if (server.getTickCount() % DEPRIVATION_CHECK_TICKS == 0) {
                tickDeprivation(player);
            }
        }
    }

    /**
     * A player below MAX, dead, in creative or in spectator has the deprivation counter cleared,
     * written only when it is nonzero. Otherwise the counter climbs by 10 per check until it
     * reaches the delay. From then on it stays there, and every check (every 10 ticks) deals 2.0
     * sleep-deprivation damage.
     */
    private static void tickDeprivation(ServerPlayer player) {
        if (get(player) < MAX || !player.isAlive() || player.isCreative() || player.isSpectator()) {
            if (player.getAttachedOrElse(ModAttachments.SLEEP_DEPRIVED_TICKS, 0) != 0) {
                player.setAttached(ModAttachments.SLEEP_DEPRIVED_TICKS, 0);
            }
            return;
        }

        int ticks = player.getAttachedOrElse(ModAttachments.SLEEP_DEPRIVED_TICKS, 0);
        if (ticks < DEPRIVATION_DELAY_TICKS) {
            player.setAttached(ModAttachments.SLEEP_DEPRIVED_TICKS, ticks + DEPRIVATION_CHECK_TICKS);
            return;
        }

        ServerLevel level = player.level();
        DamageSource source = new DamageSource(
                level.registryAccess()
                        .lookupOrThrow(Registries.DAMAGE_TYPE)
                        .getOrThrow(SLEEP_DEPRIVATION));
        player.hurtServer(level, source, DEPRIVATION_DAMAGE);
    }

    /**
     * Thresholds stack: at 50 debt only slowness applies, at 70 weakness is added, and at 100
     * mining fatigue as well. Each effect is re-added every tick with a 40-tick duration, so it
     * lapses within 40 ticks after debt falls below its threshold.
     */
    private static void applyEffects(ServerPlayer player) {
        int value = get(player);
        if (value >= WEAKNESS_THRESHOLD) {
            player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, EFFECT_REFRESH_DURATION_TICKS, 0, false, false, true));
        }
        if (value >= SLOWNESS_THRESHOLD) {
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, EFFECT_REFRESH_DURATION_TICKS, 0, false, false, true));
        }
        if (value >= MINING_FATIGUE_THRESHOLD) {
            player.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, EFFECT_REFRESH_DURATION_TICKS, 0, false, false, true));
        }
    }

    private static void onStopSleeping(LivingEntity entity, BlockPos sleepingPos) {
        if (!(entity instanceof ServerPlayer player)) return;

        // The night-skip flag is removed before the early return so it cannot carry over into a
        // later sleep.
        boolean inBedAtNightSkip = IN_BED_AT_NIGHT_SKIP.remove(player.getUUID());
        // A sleep counts if the player slept long enough or was in bed when the night was skipped;
        // otherwise there is no relief and no penalty.
        if (!player.isSleepingLongEnough() && !inBedAtNightSkip) return;

        Long startTimeOfNight = SLEEP_START_TIME_OF_NIGHT.remove(player.getUUID());
        // Example: a bed entered at 20,000 gives 23 relief; one entered at 14,000, or with no
        // recorded start, gives 63.
        boolean sleptPastMidnight = startTimeOfNight != null && startTimeOfNight >= NIGHT_MIDPOINT_TICK;
        int relief = sleptPastMidnight ? LATE_SLEEP_RELIEF : SLEEP_RELIEF;

        int current = get(player);
        player.setAttached(ModAttachments.SLEEP_DEBT, Math.max(MIN, current - relief));

        FoodData foodData = player.getFoodData();
        // Food level cannot drop below zero; only the food level is changed here.
        foodData.setFoodLevel(Math.max(0, foodData.getFoodLevel() - SLEEP_HUNGER_PENALTY));

        HomeostaticWaterAccess.decreaseWaterLevel(player, SLEEP_WATER_PENALTY);
    }

    /**
     * Awake players lose 20 debt at once. Sleepers are only flagged, so their wake-up in
     * onStopSleeping counts as a full sleep with its normal relief and its hunger and water costs.
     */
    public static void onNightSkipped(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isSleeping()) {
                IN_BED_AT_NIGHT_SKIP.add(player.getUUID());
            } else {
                player.setAttached(ModAttachments.SLEEP_DEBT, Math.max(MIN, get(player) - SKIPPED_NIGHT_AWAKE_RELIEF));
            }
        }
    }

    /**
     * Subtracts 53 debt, floored at MIN, with no time or bed checks.
     */
    public static void relieveForSkippedNight(ServerPlayer player) {
        player.setAttached(ModAttachments.SLEEP_DEBT, Math.max(MIN, get(player) - DAY_CRYSTAL_RELIEF));
    }
}

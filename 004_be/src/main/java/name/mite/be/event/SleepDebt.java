package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

/**
 * Tracks a "Sleep Debt" value 0-100 as a player attachment.
 *
 *   - +1 every 45 seconds, all day and night, capped at 100.
 *   - Sleeping long enough after lying down before the night's midpoint reduces it by 63.
 *   - Sleeping long enough after lying down at or past the midpoint only reduces it by 23.
 *   - Never reduces below 0.
 *
 * Effects:
 *   - 50+: Weakness I
 *   - 70+: Slowness I
 *   - 100+: Mining Fatigue I
 *
 * Sleeping also costs hunger and water. Additionally, to sleep:
 * - Your debt must be at least 20.
 * - It must be night (time of day at least 13000).
 * - The bed must not be outside (see {@link BedEnclosureCheck}).
 * - It must not be a Blood Moon (see {@link BloodMoonMobs}), which causes insomnia.
 */
public final class SleepDebt {
    public static final int MIN = 0;
    public static final int MAX = 100;

    private static final int INCREMENT_INTERVAL_TICKS = 20 * 45;
    private static final int SLEEP_RELIEF = 63;
    private static final int LATE_SLEEP_RELIEF = 23;
    private static final int SLEEP_HUNGER_PENALTY = 6;
    private static final int SLEEP_WATER_PENALTY = 8;
    private static final int WEAKNESS_THRESHOLD = 50;
    private static final int SLOWNESS_THRESHOLD = 70;
    private static final int MINING_FATIGUE_THRESHOLD = 100;

    // Short lifetime so the effects are refreshed every tick and vanish on their own once the debt drops.
    private static final int EFFECT_REFRESH_DURATION_TICKS = 40;

    private static final int MIN_DEBT_TO_SLEEP = 20;
    private static final long NIGHT_SLEEP_START_TICK = 13000L;
    private static final long DAY_LENGTH_TICKS = 24000L;
    private static final long NIGHT_MIDPOINT_TICK = 18500L;
    private static final Map<UUID, Long> SLEEP_START_TIME_OF_NIGHT = new HashMap<>();

    private static final Player.BedSleepingProblem NOT_TIRED_ENOUGH = new Player.BedSleepingProblem(Component.literal("You're not tired enough to sleep").withStyle(ChatFormatting.GRAY));
    private static final Player.BedSleepingProblem TOO_EARLY = new Player.BedSleepingProblem(Component.literal("It's not late enough to sleep yet").withStyle(ChatFormatting.GRAY));
    private static final Player.BedSleepingProblem NOT_ENCLOSED = new Player.BedSleepingProblem(Component.literal("You need a sealed shelter to sleep").withStyle(ChatFormatting.GRAY));
    private static final Player.BedSleepingProblem INSOMNIA = new Player.BedSleepingProblem(Component.literal("You're too on edge to sleep right now").withStyle(ChatFormatting.GRAY));

    private SleepDebt() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(SleepDebt::tick);
        EntitySleepEvents.STOP_SLEEPING.register(SleepDebt::onStopSleeping);
        EntitySleepEvents.ALLOW_SLEEPING.register(SleepDebt::allowSleeping);
    }

    private static Player.BedSleepingProblem allowSleeping(Player player, BlockPos sleepingPos) {
        if (BloodMoonMobs.isBloodMoon(player.level().getOverworldClockTime())) {
            return INSOMNIA;
        }
        if (SleepDebt.get(player) < MIN_DEBT_TO_SLEEP) {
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
        player.setAttached(ModAttachments.SLEEP_DEBT, Math.max(MIN, Math.min(MAX, value)));
    }

    private static void tick(MinecraftServer server) {
        // Increment every 45 seconds regardless of day/night.
        boolean incrementNow = server.getTickCount() % INCREMENT_INTERVAL_TICKS == 0;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (incrementNow) {
                int current = SleepDebt.get(player);
                player.setAttached(ModAttachments.SLEEP_DEBT, Math.min(MAX, current + 1));
            }
            SleepDebt.applyEffects(player);
        }
    }

    private static void applyEffects(ServerPlayer player) {
        int value = SleepDebt.get(player);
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
        if (!player.isSleepingLongEnough()) return;

        // Sleep Debt relief
        Long startTimeOfNight = SLEEP_START_TIME_OF_NIGHT.remove(player.getUUID());
        boolean sleptPastMidnight = startTimeOfNight != null && startTimeOfNight >= NIGHT_MIDPOINT_TICK;
        int relief = sleptPastMidnight ? LATE_SLEEP_RELIEF : SLEEP_RELIEF;
        int current = SleepDebt.get(player);
        player.setAttached(ModAttachments.SLEEP_DEBT, Math.max(MIN, current - relief));

        // Sleeping makes you hungry and thirsty
        FoodData foodData = player.getFoodData();
        foodData.setFoodLevel(Math.max(0, foodData.getFoodLevel() - SLEEP_HUNGER_PENALTY));
        HomeostaticWaterAccess.decreaseWaterLevel(player, SLEEP_WATER_PENALTY);
    }
}

/*
 * Runs a per-player zombie infection as a status (none, infected, remission, cured) plus a stage
 * from 0 to 3, all kept in attachments and timed in days from PersonalClock. A damaging hit from a
 * zombie starts the infection. A periodic server tick ends remissions, rolls stage advances every
 * ten days and keeps on the player only the effect for the current stage. applyRemission,
 * applyCure and setLevel are entry points for other code, and each ends by resynchronising
 * effects. Every day lookup passes through today, which first converts older world-day values to
 * personal days, once per player.
 */
package name.mite.be.infection;

import java.util.List;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;
import name.mite.be.event.PersonalClock;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;

public final class ZombieInfection {
    public static final int NONE = 0;
    public static final int INFECTED = 1;
    public static final int REMISSION = 2;
    /**
     * Within this class, CURED acts like NONE except in statusText: both allow a fresh infection
     * and show no stage effect.
     */
    public static final int CURED = 3;

    public static final int MAX_STAGE = 3;
    private static final long DAYS_PER_STAGE = 10L;
    private static final long REMISSION_DAYS = 20L;
    private static final float REMISSION_STAGE_DECREASE_CHANCE = 0.2F;
    private static final long DAY_LENGTH_TICKS = 24_000L;
    private static final int CHECK_INTERVAL_TICKS = 20;

    /**
     * Index i holds the effect shown at stage i + 1; stage 0 has no effect.
     */
    private static final List<Holder<MobEffect>> STAGE_EFFECTS = List.of(ModMobEffects.INCUBATION_STAGE, ModMobEffects.GROWTH_STAGE, ModMobEffects.CANCEROUS_STAGE);

    private ZombieInfection() {
    }

    public static void initialize() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register(ZombieInfection::afterDamage);
        ServerTickEvents.END_SERVER_TICK.register(ZombieInfection::tick);
    }

    public static int status(Player player) {
        return player.getAttachedOrElse(ModAttachments.INFECTION_STATUS, NONE);
    }

    /**
     * Any value outside the four statuses reads as "No infection".
     */
    public static String statusText(int status) {
        return switch (status) {
            case INFECTED -> "Infected";
            case REMISSION -> "Remission";
            case CURED -> "Cured";
            default -> "No infection";
        };
    }

    /**
     * Both remission and serum require an active infection, including one already in remission.
     */
    public static boolean canUseRemission(Player player) {
        int status = status(player);
        return status == INFECTED || status == REMISSION;
    }

    public static boolean canUseSerum(Player player) {
        int status = status(player);
        return status == INFECTED || status == REMISSION;
    }

    private static long today(ServerPlayer player) {
        ensureMigrated(player);
        return PersonalClock.day(player);
    }

    // One-time conversion of stored world-day values into the player's personal day count.
    private static void ensureMigrated(ServerPlayer player) {
        // The flag is set before converting, so a later call never shifts the stored days a second
        // time.
        if (player.getAttachedOrElse(ModAttachments.PERSONAL_CLOCK_MIGRATED, false)) return;
        player.setAttached(ModAttachments.PERSONAL_CLOCK_MIGRATED, true);

        // World day is the overworld clock divided by 24,000, rounded down, so it stays correct
        // for negative times.
        long worldDay = Math.floorDiv(player.level().getServer().overworld().getOverworldClockTime(), DAY_LENGTH_TICKS);
        long personalDay = PersonalClock.day(player);
        migrateDay(player, ModAttachments.INFECTION_NEXT_STAGE_DAY, worldDay, personalDay);
        migrateDay(player, ModAttachments.INFECTION_REMISSION_END_DAY, worldDay, personalDay);
        migrateDay(player, ModAttachments.INFECTION_EFFECT_SUPPRESSED_UNTIL_DAY, worldDay, personalDay);
    }

    /**
     * Keeps the number of days still remaining. For example, stored day 105 at world day 100 with
     * personal day 12 becomes 17, and a day already past becomes today. A zero value is treated as
     * unset and left alone.
     */
    private static void migrateDay(ServerPlayer player, AttachmentType<Long> type, long worldDay, long personalDay) {
        long value = player.getAttachedOrElse(type, 0L);
        if (value > 0) {
            player.setAttached(type, personalDay + Math.max(0L, value - worldDay));
        }
    }

    /**
     * Infects only when the damage source's entity is a Zombie or a subclass, the damage taken is
     * above zero and the hit was not blocked. It acts only from NONE or CURED, so hits during an
     * infection do not reset its clock. Stage effects are not applied here; the next check tick
     * does that.
     */
    private static void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked) {
        if (blocked || damageTaken <= 0.0F) return;
        if (!(entity instanceof ServerPlayer player)) return;
        if (!(source.getEntity() instanceof Zombie)) return;

        int status = status(player);
        if (status != NONE && status != CURED) return;

        player.setAttached(ModAttachments.INFECTION_STATUS, INFECTED);
        player.setAttached(ModAttachments.INFECTION_STAGE, 0);
        player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, today(player) + DAYS_PER_STAGE);
        player.setAttached(ModAttachments.INFECTION_EFFECT_SUPPRESSED_UNTIL_DAY, 0L);
        player.sendSystemMessage(Component.literal("You have been infected.").withStyle(ChatFormatting.DARK_GREEN));
    }

    /**
     * Remission stacks: if a remission ends on day 30 and today is 25, the new end is 50;
     * otherwise the end is today plus 20. The next stage roll is set to that end, so when
     * remission lapses the tick rolls a stage on that same check. There is a 20% chance of
     * dropping one stage, and stage effects stay hidden until the end day.
     */
    public static void applyRemission(ServerPlayer player) {
        long day = today(player);
        long currentEnd = status(player) == REMISSION
                ? player.getAttachedOrElse(ModAttachments.INFECTION_REMISSION_END_DAY, day)
                : day;
        long remissionEnd = Math.max(day, currentEnd) + REMISSION_DAYS;
        player.setAttached(ModAttachments.INFECTION_STATUS, REMISSION);
        player.setAttached(ModAttachments.INFECTION_REMISSION_END_DAY, remissionEnd);
        player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, remissionEnd);
        int stage = player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0);
        if (stage > 0 && player.getRandom().nextFloat() < REMISSION_STAGE_DECREASE_CHANCE) {
            player.setAttached(ModAttachments.INFECTION_STAGE, stage - 1);
        }
        player.setAttached(ModAttachments.INFECTION_EFFECT_SUPPRESSED_UNTIL_DAY, remissionEnd);
        syncEffects(player);
        player.sendSystemMessage(Component.literal("The infection recedes.").withStyle(ChatFormatting.GRAY));
    }

    /**
     * Clears status and stage but leaves the stored day values; a later zombie hit can infect
     * again.
     */
    public static void applyCure(ServerPlayer player) {
        player.setAttached(ModAttachments.INFECTION_STATUS, CURED);
        player.setAttached(ModAttachments.INFECTION_STAGE, 0);
        syncEffects(player);
        player.sendSystemMessage(Component.literal("You are cured.").withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    /**
     * Returns 0 when there is no active infection and 1 + stage otherwise, giving 1 to 4.
     */
    public static int level(Player player) {
        int status = status(player);
        if (status != INFECTED && status != REMISSION) return 0;
        return 1 + player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0);
    }

    /**
     * Inverse of level: the input is clamped to 0..4, 0 clears the infection, and n sets stage n -
     * 1 with a fresh ten-day timer. The suppression day is left as it is, so effects stay hidden
     * while an earlier remission's suppression is still running.
     */
    public static void setLevel(ServerPlayer player, int level) {
        int clamped = Math.max(0, Math.min(MAX_STAGE + 1, level));
        if (clamped == 0) {
            player.setAttached(ModAttachments.INFECTION_STATUS, NONE);
            player.setAttached(ModAttachments.INFECTION_STAGE, 0);
        } else {
            player.setAttached(ModAttachments.INFECTION_STATUS, INFECTED);
            player.setAttached(ModAttachments.INFECTION_STAGE, clamped - 1);
            player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, today(player) + DAYS_PER_STAGE);
        }
        syncEffects(player);
    }

    /**
     * Any level above 3, or below 0, reads as the cancerous stage.
     */
    public static String levelText(int level) {
        return switch (level) {
            case 0 -> "0 (no infection)";
            case 1 -> "1 (infected)";
            case 2 -> "2 (incubation stage)";
            case 3 -> "3 (growth stage)";
            default -> "4 (cancerous stage)";
        };
    }

    /**
     * Runs every 20 ticks. A remission that has reached its end day turns back into INFECTED
     * before the stage step, so the stage check sees the new status in the same pass.
     */
    private static void tick(MinecraftServer server) {
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) return;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            long day = today(player);
            int status = status(player);
            if (status == REMISSION
                    && day >= player.getAttachedOrElse(ModAttachments.INFECTION_REMISSION_END_DAY, 0L)) {
                status = INFECTED;
                player.setAttached(ModAttachments.INFECTION_STATUS, INFECTED);
            }
            if (status == INFECTED) {
                int stage = player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0);
                long next = player.getAttachedOrElse(ModAttachments.INFECTION_NEXT_STAGE_DAY, day + DAYS_PER_STAGE);
                // Once the due day is reached, the stage advances on a coin flip, and either way
                // the next roll is ten days later; stage 3 never advances further.
                if (stage < MAX_STAGE && day >= next) {
                    if (player.getRandom().nextBoolean()) {
                        stage++;
                    }
                    next = day + DAYS_PER_STAGE;
                    player.setAttached(ModAttachments.INFECTION_STAGE, stage);
                    player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, next);
                }
            }
            syncEffects(player);
        }
    }

    /**
     * At most one stage effect is present: the one matching the stage, added with infinite
     * duration, no particles and a visible icon. The stage counts as 0 when there is no active
     * infection, or while today is before the suppression day, and then all three effects are
     * removed.
     */
    private static void syncEffects(ServerPlayer player) {
        int status = status(player);
        int stage = (status == INFECTED || status == REMISSION) ? player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0) : 0;
        if (today(player) < player.getAttachedOrElse(ModAttachments.INFECTION_EFFECT_SUPPRESSED_UNTIL_DAY, 0L)) {
            stage = 0;
        }
        for (int i = 0; i < STAGE_EFFECTS.size(); i++) {
            Holder<MobEffect> effect = STAGE_EFFECTS.get(i);
            boolean wanted = stage == i + 1;
            boolean has = player.hasEffect(effect);
            if (wanted && !has) {
                player.addEffect(new MobEffectInstance(effect, MobEffectInstance.INFINITE_DURATION, 0, false, false, true));
            } else if (!wanted && has) {
                player.removeEffect(effect);
            }
        }
    }

}

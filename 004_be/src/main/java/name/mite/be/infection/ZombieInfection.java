package name.mite.be.infection;

import java.util.List;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;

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

/**
 * Zombie infection. Damage from a zombie infects a clean or cured player; while infected, the
 * infection advances one stage every DAYS_PER_STAGE days up to MAX_STAGE, each stage holding its own
 * mob effect. Remission (usable once) recedes one stage and pauses the advance; a cure ends it.
 */
public final class ZombieInfection {
    public static final int NONE = 0;
    public static final int INFECTED = 1;
    public static final int REMISSION = 2;
    public static final int CURED = 3;

    public static final int MAX_STAGE = 3;

    private static final long DAYS_PER_STAGE = 20;
    private static final long REMISSION_DAYS = 10;
    private static final long DAY_LENGTH_TICKS = 24000;
    private static final int CHECK_INTERVAL_TICKS = 20;

    // Stage index (1-based) -> mob effect held at that stage.
    private static final List<Holder<MobEffect>> STAGE_EFFECTS = List.of(
            ModMobEffects.INCUBATION_STAGE,
            ModMobEffects.GROWTH_STAGE,
            ModMobEffects.CANCEROUS_STAGE);

    private ZombieInfection() {}

    public static void initialize() {
        ServerLivingEntityEvents.AFTER_DAMAGE.register(ZombieInfection::afterDamage);
        ServerTickEvents.END_SERVER_TICK.register(ZombieInfection::tick);
    }

    public static int status(Player player) {
        return player.getAttachedOrElse(ModAttachments.INFECTION_STATUS, NONE);
    }

    public static String statusText(int status) {
        return switch (status) {
            case INFECTED -> "Infected";
            case REMISSION -> "Remission";
            case CURED -> "Cured";
            default -> "No infection";
        };
    }

    /** Remission works on an actively infected player, only once. */
    public static boolean canUseRemission(Player player) {
        return status(player) == INFECTED
                && !player.getAttachedOrElse(ModAttachments.INFECTION_REMISSION_USED, false);
    }

    /** The serum works on infected players and on players in remission. */
    public static boolean canUseSerum(Player player) {
        int status = status(player);
        return status == INFECTED || status == REMISSION;
    }

    private static long today(MinecraftServer server) {
        return Math.floorDiv(server.overworld().getOverworldClockTime(), DAY_LENGTH_TICKS);
    }

    private static void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken,
            float damageTaken, boolean blocked) {
        if (blocked || damageTaken <= 0.0F || !(entity instanceof ServerPlayer player)) {
            return;
        }
        if (!(source.getEntity() instanceof Zombie)) {
            return;
        }
        int status = status(player);
        if (status != NONE && status != CURED) {
            return;
        }

        player.setAttached(ModAttachments.INFECTION_STATUS, INFECTED);
        player.setAttached(ModAttachments.INFECTION_STAGE, 0);
        player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, today(player.level().getServer()) + DAYS_PER_STAGE);
        player.sendSystemMessage(Component.literal("You have been infected.")
                .withStyle(ChatFormatting.DARK_GREEN));
    }

    /** Recede one stage and pause the advance for REMISSION_DAYS days; marks remission as used. */
    public static void applyRemission(ServerPlayer player) {
        long day = today(player.level().getServer());
        int stage = player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0);
        long remissionEnd = day + REMISSION_DAYS;

        player.setAttached(ModAttachments.INFECTION_STAGE, Math.max(0, stage - 1));
        player.setAttached(ModAttachments.INFECTION_STATUS, REMISSION);
        player.setAttached(ModAttachments.INFECTION_REMISSION_END_DAY, remissionEnd);
        player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, remissionEnd + DAYS_PER_STAGE);
        player.setAttached(ModAttachments.INFECTION_REMISSION_USED, true);
        syncEffects(player);
        player.sendSystemMessage(Component.literal("The infection recedes.").withStyle(ChatFormatting.GRAY));
    }

    /** Clear the infection and mark the player as cured. */
    public static void applyCure(ServerPlayer player) {
        player.setAttached(ModAttachments.INFECTION_STATUS, CURED);
        player.setAttached(ModAttachments.INFECTION_STAGE, 0);
        syncEffects(player);
        player.sendSystemMessage(Component.literal("You are cured.").withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    /**
     * Level view: 0 = not infected/cured, 1 = just infected, up to 4 = cancerous. Remission keeps
     * the stored progress.
     */
    public static int level(Player player) {
        int status = status(player);
        if (status != INFECTED && status != REMISSION) return 0;
        return 1 + player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0);
    }

    /**
     * Set the level directly: 0 clears to no infection (dropping any stage effects), 1-4 sets
     * infected at that level with the progress clock restarted.
     */
    public static void setLevel(ServerPlayer player, int level) {
        int clamped = Math.max(0, Math.min(MAX_STAGE + 1, level));
        if (clamped == 0) {
            player.setAttached(ModAttachments.INFECTION_STATUS, NONE);
            player.setAttached(ModAttachments.INFECTION_STAGE, 0);
        } else {
            player.setAttached(ModAttachments.INFECTION_STATUS, INFECTED);
            player.setAttached(ModAttachments.INFECTION_STAGE, clamped - 1);
            player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, today(player.level().getServer()) + DAYS_PER_STAGE);
        }
        syncEffects(player);
    }

    public static String levelText(int level) {
        return switch (level) {
            case 0 -> "0 (no infection)";
            case 1 -> "1 (infected)";
            case 2 -> "2 (incubation stage)";
            case 3 -> "3 (growth stage)";
            default -> "4 (cancerous stage)";
        };
    }

    private static void tick(MinecraftServer server) {
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) {
            return;
        }
        long day = today(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            int status = status(player);

            if (status == REMISSION
                    && day >= player.getAttachedOrElse(ModAttachments.INFECTION_REMISSION_END_DAY, 0L)) {
                status = INFECTED;
                player.setAttached(ModAttachments.INFECTION_STATUS, INFECTED);
            }

            if (status == INFECTED) {
                int stage = player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0);
                long next = player.getAttachedOrElse(ModAttachments.INFECTION_NEXT_STAGE_DAY, day + DAYS_PER_STAGE);
                boolean changed = false;

                while (stage < MAX_STAGE && day >= next) {
                    stage++;
                    next += DAYS_PER_STAGE;
                    changed = true;
                }
                if (changed) {
                    player.setAttached(ModAttachments.INFECTION_STAGE, stage);
                    player.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, next);
                }
            }

            syncEffects(player);
        }
    }

    // Grant exactly the effect matching the current stage; remove the rest. Cleared (and not held)
    // while cured or clean.
    private static void syncEffects(ServerPlayer player) {
        int status = status(player);
        int stage = (status == INFECTED || status == REMISSION)
                ? player.getAttachedOrElse(ModAttachments.INFECTION_STAGE, 0)
                : 0;

        for (int i = 0; i < STAGE_EFFECTS.size(); i++) {
            Holder<MobEffect> effect = STAGE_EFFECTS.get(i);
            boolean wanted = (stage == i + 1);
            boolean has = player.hasEffect(effect);

            if (wanted && !has) {
                player.addEffect(new MobEffectInstance(effect, -1, 0, false, false, true));
            } else if (!wanted && has) {
                player.removeEffect(effect);
            }
        }
    }
}

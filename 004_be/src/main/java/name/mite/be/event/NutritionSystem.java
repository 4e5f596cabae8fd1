package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * Two 0–100 resources, balanced against each other: protein and phytonutrients.
 *
 * <ul>
 *   <li>Both start at 100. Piling on more protein past 100 drains phytonutrients (and vice
 *       versa) &mdash; there is no way to hold both at full.</li>
 *   <li>Every {@link #DECAY_INTERVAL_TICKS} ticks (30 seconds) both resources lose 1.
 *       Decay stops once either resource is at 0.</li>
 *   <li>The absolute difference between them drives status effects: {@code |difference| >= }
 *       {@link #UNBALANCED_THRESHOLD} &rarr; Unbalanced Diet; {@code >=}
 *       {@link #MALNUTRITION_THRESHOLD} &rarr; Malnutrition (plus Hunger applied on every
 *       decay tick). Both stop applying once the gap closes back below the matching threshold.</li>
 * </ul>
 *
 * <p>Decay only fires while both resources are still above 0, so neither resource ever goes
 * negative. Effects are refreshed every tick with a short duration so they end soon after the
 * condition clears instead of lingering.
 */
public final class NutritionSystem {
    public static final int MIN = 0;
    public static final int MAX = 100;
    /** Both resources start here. */
    public static final int START = 100;

    /** Unbalanced Diet applies from this |difference| up. */
    public static final int UNBALANCED_THRESHOLD = 60;
    /** Malnutrition applies from this |difference| up. */
    public static final int MALNUTRITION_THRESHOLD = 90;

    /** Both bars drop by 1 this often (game ticks; 30 seconds). */
    private static final int DECAY_INTERVAL_TICKS = 600;
    /** Effects are re-applied with this duration so they lapse quickly once cleared. */
    private static final int EFFECT_REFRESH_DURATION_TICKS = 40;
    /** Duration of the Hunger effect applied on each decay tick while malnourished. */
    private static final int HUNGER_PULSE_DURATION_TICKS = 600;

    private NutritionSystem() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(NutritionSystem::tick);
    }

    public static int getProtein(Player player) {
        return player.getAttachedOrElse(ModAttachments.PROTEIN, START);
    }

    public static int getPhytonutrients(Player player) {
        return player.getAttachedOrElse(ModAttachments.PHYTONUTRIENTS, START);
    }

    /** Sets the resource directly, clamped to 0–100. Does not trigger the opposite resource. */
    public static void setProtein(Player player, int value) {
        player.setAttached(ModAttachments.PROTEIN, clamp(value));
    }

    public static void setPhytonutrients(Player player, int value) {
        player.setAttached(ModAttachments.PHYTONUTRIENTS, clamp(value));
    }

    /** Signed protein − phyto; negative means you need protein, positive means you need phytonutrients. */
    public static int getDifference(Player player) {
        return getProtein(player) - getPhytonutrients(player);
    }

    /**
     * Called when a player finishes eating {@code item}: adds this item's protein/phyto values.
     */
    public static void onEat(ServerPlayer player, Item item) {
        addProtein(player, NutritionFoodValues.proteinFor(item));
        addPhytonutrients(player, NutritionFoodValues.phytoFor(item));
    }

    /** Adds {@code amount}, clamping at 100 and draining phytonutrients by the excess overflow. */
    private static void addProtein(Player player, double amount) {
        if (amount == 0) {
            return;
        }
        int oldValue = getProtein(player);
        int newValue = oldValue + (int) Math.round(amount);
        int overflow = Math.max(0, newValue - MAX);
        setProtein(player, newValue);
        if (overflow > 0) {
            setPhytonutrients(player, getPhytonutrients(player) - overflow);
        }
    }

    /** Adds {@code amount}, clamping at 100 and draining protein by the excess overflow. */
    private static void addPhytonutrients(Player player, double amount) {
        if (amount == 0) {
            return;
        }
        int oldValue = getPhytonutrients(player);
        int newValue = oldValue + (int) Math.round(amount);
        int overflow = Math.max(0, newValue - MAX);
        setPhytonutrients(player, newValue);
        if (overflow > 0) {
            setProtein(player, getProtein(player) - overflow);
        }
    }

    private static int clamp(int value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    /** Drops every player's resources by 1 on each decay tick and refreshes the diet effects. */
    private static void tick(MinecraftServer server) {
        boolean decayTick = server.getTickCount() % DECAY_INTERVAL_TICKS == 0;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (decayTick) {
                decay(player);
            }
            applyEffects(player, decayTick);
        }
    }

    private static void decay(ServerPlayer player) {
        // A resource already at 0 is floored permanently — it doesn't drop further.
        if (getProtein(player) > MIN && getPhytonutrients(player) > MIN) {
            setProtein(player, getProtein(player) - 1);
            setPhytonutrients(player, getPhytonutrients(player) - 1);
        }
    }

    private static void applyEffects(ServerPlayer player, boolean pulseHunger) {
        int difference = Math.abs(getDifference(player));

        if (difference >= UNBALANCED_THRESHOLD) {
            player.addEffect(new MobEffectInstance(ModMobEffects.UNBALANCED_DIET, EFFECT_REFRESH_DURATION_TICKS, 0, false, false, true));
        }
        if (difference >= MALNUTRITION_THRESHOLD) {
            player.addEffect(new MobEffectInstance(ModMobEffects.MALNUTRITION, EFFECT_REFRESH_DURATION_TICKS, 0, false, false, true));
            if (pulseHunger) {
                player.addEffect(new MobEffectInstance(MobEffects.HUNGER, HUNGER_PULSE_DURATION_TICKS, 0, false, false, true));
            }
        }
    }
}

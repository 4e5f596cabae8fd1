package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * Tracks protein and phytonutrient meters (0–100) per player. Eating adds points (overflow
 * above 100 is taken from the opposite meter); every 600 ticks both drain 1 while both are above 0.
 * A difference of 60 or more applies {@link ModMobEffects#UNBALANCED_DIET}; 90 or more also applies
 * {@link ModMobEffects#MALNUTRITION} plus a 30-second hunger effect every 600 ticks.
 *
 * <p>After respawning from death, a difference greater than 30 is reduced to exactly 30 by raising
 * the lower meter.</p>
 */
public final class NutritionSystem {

	public static final int MIN = 0;
	public static final int MAX = 100;
	public static final int START = 100;

	public static final int UNBALANCED_THRESHOLD = 60;
	public static final int MALNUTRITION_THRESHOLD = 90;

	private static final int DEATH_RESET_DIFFERENCE = 30;
	private static final int DECAY_INTERVAL_TICKS = 600;
	private static final int EFFECT_REFRESH_DURATION_TICKS = 40;
	private static final int HUNGER_PULSE_DURATION_TICKS = 600; // 30 seconds, reapplied every 600 ticks

	private NutritionSystem() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(NutritionSystem::tick);
		ServerPlayerEvents.AFTER_RESPAWN.register(NutritionSystem::onRespawn);
	}

	/**
	 * alive is true when a player returns from the End rather than dying. That case leaves the
	 * meters unchanged.
	 */
	private static void onRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
		if (alive) {
			return;
		}
		int protein = getProtein(newPlayer);
		int phyto = getPhytonutrients(newPlayer);
		// Protein 100 and phyto 20 set phyto to 70. A gap of exactly 30 is left as is.
		if (protein - phyto > DEATH_RESET_DIFFERENCE) {
			setPhytonutrients(newPlayer, protein - DEATH_RESET_DIFFERENCE);
		} else if (phyto - protein > DEATH_RESET_DIFFERENCE) {
			setProtein(newPlayer, phyto - DEATH_RESET_DIFFERENCE);
		}
	}

	public static int getProtein(Player player) {
		// A player with no attachment reads as START (100).
		return player.getAttachedOrElse(ModAttachments.PROTEIN, START);
	}

	public static int getPhytonutrients(Player player) {
		return player.getAttachedOrElse(ModAttachments.PHYTONUTRIENTS, START);
	}

	public static void setProtein(Player player, int value) {
		player.setAttached(ModAttachments.PROTEIN, clamp(value));
	}

	public static void setPhytonutrients(Player player, int value) {
		player.setAttached(ModAttachments.PHYTONUTRIENTS, clamp(value));
	}

	/**
	 * Positive when protein is higher. The range is -100..100.
	 */
	public static int getDifference(Player player) {
		return getProtein(player) - getPhytonutrients(player);
	}

	/** Adds nutrition points from eating {@code item}. */
	public static void onEat(ServerPlayer player, Item item) {
		addProtein(player, NutritionFoodValues.proteinFor(item));
		addPhytonutrients(player, NutritionFoodValues.phytoFor(item));
	}

	private static void addProtein(Player player, double points) {
		// Negative points are applied too. They clamp at 0 with no transfer to the other meter.
		if (points == 0) {
			return;
		}
		// Math.round rounds halves up, so 2.5 adds 3. Overflow is measured before clamping:
		// protein 95 + 10 sets protein to 100 and takes 5 from phyto.
		int newValue = getProtein(player) + (int) Math.round(points);
		int overflow = Math.max(0, newValue - MAX);
		setProtein(player, newValue);
		if (overflow > 0) {
			setPhytonutrients(player, getPhytonutrients(player) - overflow);
		}
	}

	private static void addPhytonutrients(Player player, double points) {
		if (points == 0) {
			return;
		}
		int newValue = getPhytonutrients(player) + (int) Math.round(points);
		int overflow = Math.max(0, newValue - MAX);
		setPhytonutrients(player, newValue);
		if (overflow > 0) {
			setProtein(player, getProtein(player) - overflow);
		}
	}

	private static int clamp(int value) {
		return Math.max(MIN, Math.min(MAX, value));
	}

	private static void tick(MinecraftServer server) {
		// Decay runs only on multiples of 600 ticks. Effects are checked on every tick.
		boolean decayNow = server.getTickCount() % DECAY_INTERVAL_TICKS == 0;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (decayNow) {
				decay(player);
			}
			applyEffects(player, decayNow);
		}
	}

	private static void decay(ServerPlayer player) {
		int protein = getProtein(player);
		int phyto = getPhytonutrients(player);
		// Neither meter decays once either one has reached zero.
		if (protein <= MIN || phyto <= MIN) {
			return;
		}
		// Both meters drop together, so decay never changes the difference.
		setProtein(player, protein - 1);
		setPhytonutrients(player, phyto - 1);
	}

	private static void applyEffects(ServerPlayer player, boolean decayedThisTick) {
		int absDifference = Math.abs(getDifference(player));
		if (absDifference >= UNBALANCED_THRESHOLD) {
			// A 40-tick effect is reapplied every tick while the gap holds. It ends about 2
			// seconds after the gap drops below the threshold.
			player.addEffect(new MobEffectInstance(
				ModMobEffects.UNBALANCED_DIET,
				EFFECT_REFRESH_DURATION_TICKS,
				0,
				false,
				false,
				true
			));
		}
		// A difference of 90 or more also passed the check above, so both effects apply.
		if (absDifference >= MALNUTRITION_THRESHOLD) {
			player.addEffect(new MobEffectInstance(
				ModMobEffects.MALNUTRITION,
				EFFECT_REFRESH_DURATION_TICKS,
				0,
				false,
				false,
				true
			));
			// Hunger pulse on each decay tick; its level stays at 0 however large the difference is.
			if (decayedThisTick) {
				player.addEffect(new MobEffectInstance(
					MobEffects.HUNGER,
					HUNGER_PULSE_DURATION_TICKS,
					0,
					false,
					false,
					true
				));
			}
		}
	}
}

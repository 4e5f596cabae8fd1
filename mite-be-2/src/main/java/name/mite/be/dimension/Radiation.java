/*
 * Every INTERVAL_TICKS server ticks, each living player who is not a spectator and carries any of
 * four uranium items takes DOSE magic damage, unless isShielded clears them. Shielding is either
 * the GammaProtection effect or all four armour slots passing PoisonRainProtection.isProtected, so
 * one gap in the set leaves the player exposed.
 */
package name.mite.be.dimension;

import name.mite.be.event.PoisonRainProtection;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Carrying uranium hurts: every few seconds a dose, unless the player is under gamma protection
 * or wears a full set of radiation-protected armour.
 */
public final class Radiation {
	/**
	 * 40 ticks is two seconds at the normal rate of 20 ticks per second.
	 */
	private static final int INTERVAL_TICKS = 40;
	/**
	 * One point of health, half a heart, per dose, however many uranium stacks are carried.
	 */
	private static final float DOSE = 1.0F;
	private static final EquipmentSlot[] ARMOR_SLOTS = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
	};

	private Radiation() {}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(Radiation::tick);
	}

	private static void tick(MinecraftServer server) {
		// This is tested against the server-wide tick count, so every exposed player is dosed on
		// the same tick rather than on a timer of their own.
		if (server.getTickCount() % INTERVAL_TICKS != 0) return;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (player.isAlive() && !player.isSpectator() && carriesUranium(player) && !isShielded(player)) {
				player.hurtServer(player.level(), player.damageSources().magic(), DOSE);
			}
		}
	}

	private static boolean isUranium(ItemStack stack) {
		return stack.is(EntryPointBlocks.URANIUM_CRYSTAL.asItem()) || stack.is(EntryPointBlocks.URANIUM_SHARD)
				|| stack.is(EntryPointBlocks.URANIUM_ROD) || stack.is(EntryPointBlocks.ENRICHED_URANIUM);
	}

	private static boolean carriesUranium(ServerPlayer player) {
		Inventory inventory = player.getInventory();
		// The scan stops at the first uranium stack found, so a single item in any slot is enough.
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (isUranium(inventory.getItem(slot))) return true;
		}
		return false;
	}

	private static boolean isShielded(ServerPlayer player) {
		// The effect alone is enough to shield, so armour is not checked while it lasts.
		if (player.hasEffect(GammaProtection.EFFECT)) return true;
		for (EquipmentSlot slot : ARMOR_SLOTS) {
			// Any one piece that fails ends the check with false; all four must pass.
			if (!PoisonRainProtection.isProtected(player.getItemBySlot(slot))) return false;
		}
		return true;
	}
}

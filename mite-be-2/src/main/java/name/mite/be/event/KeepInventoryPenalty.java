package name.mite.be.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import name.mite.be.backpack.EquippedBackpackContainer;
import name.mite.be.elytra.EquippedElytra;
import name.mite.be.item.BackpackItem;
import name.mite.be.talisman.EquippedTalismanBagContainer;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.gamerules.GameRules;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Death penalty built on top of a forced {@code KEEP_INVENTORY} game rule.
 *
 * <p>The {@code KEEP_INVENTORY} game rule is forced on at the end of every server tick. A player who
 * dies below {@link #LEVELS_LOST_ON_DEATH} levels has every inventory item dropped at the death
 * location. Backpacks (including the equipped backpack) have their contents dropped; the emptied
 * inventory backpacks are parked in {@link #PENDING_BACKPACKS} and returned on respawn, after the
 * inventory is cleared. The equipped talisman bag and elytra are dropped as well.
 *
 * <p>Every death (not a return from the End) costs {@link #LEVELS_LOST_ON_DEATH} levels, or
 * {@link #HIGH_LEVEL_LEVELS_LOST_ON_DEATH} levels for players above {@link #HIGH_LEVEL_THRESHOLD}.
 */
public final class KeepInventoryPenalty {
	private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/keep-inventory-penalty");

	private static final int LEVELS_LOST_ON_DEATH = 5;
	// Above this many levels, a player loses double the normal amount.
	private static final int HIGH_LEVEL_THRESHOLD = 40;
	private static final int HIGH_LEVEL_LEVELS_LOST_ON_DEATH = 10;

	// Emptied backpacks kept at a low-level death, returned to the player on respawn.
	private static final Map<UUID, List<ItemStack>> PENDING_BACKPACKS = new HashMap<>();

	private KeepInventoryPenalty() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(KeepInventoryPenalty::forceKeepInventory);
		ServerLivingEntityEvents.AFTER_DEATH.register(KeepInventoryPenalty::onDeath);
		ServerPlayerEvents.AFTER_RESPAWN.register(KeepInventoryPenalty::onRespawn);
	}

	private static void forceKeepInventory(MinecraftServer server) {
		server.getGameRules().set(GameRules.KEEP_INVENTORY, true, server);
	}

	/**
	 * Only players count. At 5 levels or more the whole inventory is kept through death and the
	 * only cost is the level loss applied on respawn.
	 */
	private static void onDeath(LivingEntity entity, DamageSource source) {
		if (!(entity instanceof ServerPlayer player)) {
			return;
		}

		if (player.experienceLevel >= LEVELS_LOST_ON_DEATH) {
			return;
		}

		ServerLevel level = player.level();
		Inventory inventory = player.getInventory();
		List<ItemStack> keptBackpacks = new ArrayList<>();
		int droppedStacks = 0;

		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			ItemStack stack = inventory.getItem(slot);
			if (stack.isEmpty()) {
				continue;
			}

			if (stack.getItem() instanceof BackpackItem) {
				// A kept backpack is emptied: its items go to the ground and an empty copy is
				// remembered for respawn.
				ItemStack keptBackpack = stack.copy();
				// set returns the previous component, which is null when the backpack had none.
				// The copy is changed and the stack in the slot is not.
				ItemContainerContents contents = keptBackpack.set(DataComponents.CONTAINER, ItemContainerContents.EMPTY);

				if (contents != null) {
					contents.nonEmptyItemCopyStream().forEach(item -> player.spawnAtLocation(level, item));
				}

				keptBackpacks.add(keptBackpack);
				droppedStacks++;
				continue;
			}

			// The slot itself is left filled. With keep inventory on, the respawned player would
			// get a second set, which is why onRespawn clears the inventory.
			player.spawnAtLocation(level, stack.copy());
			droppedStacks++;
		}

		// The equipped backpack stays equipped, but its items are dropped on the ground.
		ItemStack equipped = EquippedBackpackContainer.get(player);
		if (!equipped.isEmpty()) {
			// The equipped stack is changed in place rather than copied, so it stays equipped but
			// empty. It is not counted in droppedStacks.
			ItemContainerContents equippedContents = equipped.set(DataComponents.CONTAINER, ItemContainerContents.EMPTY);

			if (equippedContents != null) {
				equippedContents.nonEmptyItemCopyStream().forEach(item -> player.spawnAtLocation(level, item));
			}
		}

		// The equipped talisman bag is dropped whole and its slot cleared.
		ItemStack equippedTalismanBag = EquippedTalismanBagContainer.get(player);
		if (!equippedTalismanBag.isEmpty()) {
			player.spawnAtLocation(level, equippedTalismanBag.copy());
			EquippedTalismanBagContainer.set(player, ItemStack.EMPTY);
			droppedStacks++;
		}

		// The equipped elytra is dropped and its slot cleared.
		ItemStack equippedElytra = EquippedElytra.get(player);
		if (!equippedElytra.isEmpty()) {
			player.spawnAtLocation(level, equippedElytra.copy());
			EquippedElytra.set(player, ItemStack.EMPTY);
			droppedStacks++;
		}

		if (!keptBackpacks.isEmpty()) {
			// Replaces any earlier entry for the same player; backpacks from a death not yet
			// respawned from are lost.
			PENDING_BACKPACKS.put(player.getUUID(), keptBackpacks);
		}

		LOGGER.info("mite-be-2: {} died below {} levels ({}) - dropped {} item stack(s) at the death location ({} backpack(s) emptied and kept)",
			player.getGameProfile().name(), LEVELS_LOST_ON_DEATH, player.experienceLevel, droppedStacks, keptBackpacks.size());
	}

	/**
	 * Applies the level loss on every real death, and for low-level deaths also wipes the
	 * inventory and hands back the emptied backpacks.
	 */
	private static void onRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
		if (alive) {
			// Only react to a player actually dying, not returning from the End.
			return;
		}

		int levelAtDeath = oldPlayer.experienceLevel;

		// Same test and threshold as onDeath, so this branch covers exactly the deaths whose items
		// were dropped.
		if (levelAtDeath < LEVELS_LOST_ON_DEATH) {
			// Dying below the floor clears the inventory outright (items were dropped at death).
			newPlayer.getInventory().clearContent();
			LOGGER.info("mite-be-2: cleared {}'s inventory on respawn (died below {} levels, had {})",
				newPlayer.getGameProfile().name(), LEVELS_LOST_ON_DEATH, levelAtDeath);

			// Return the emptied pre-death backpacks; any that don't fit are dropped at the respawn spot.
			List<ItemStack> keptBackpacks = PENDING_BACKPACKS.remove(oldPlayer.getUUID());
			if (keptBackpacks != null) {
				for (ItemStack backpack : keptBackpacks) {
					if (!newPlayer.getInventory().add(backpack)) {
						newPlayer.spawnAtLocation(newPlayer.level(), backpack);
					}
				}
				LOGGER.info("mite-be-2: returned {} emptied backpack(s) to {} on respawn", keptBackpacks.size(), newPlayer.getGameProfile().name());
			}
		}

		// Up to 40 levels you lose 5; above 40 you lose 10.
		int levelsLost = levelAtDeath > HIGH_LEVEL_THRESHOLD ? HIGH_LEVEL_LEVELS_LOST_ON_DEATH : LEVELS_LOST_ON_DEATH;
		// Vanilla clamps at zero, so a player dying at level 3 loses 5 and ends at level 0.
		newPlayer.giveExperienceLevels(-levelsLost);
	}
}

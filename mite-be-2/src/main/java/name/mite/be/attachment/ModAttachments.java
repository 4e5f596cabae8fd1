package name.mite.be.attachment;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelData;

/**
 * Fabric data attachments registered by the mod.
 */
public final class ModAttachments {
	// Sleep debt, 0..100.
	public static final AttachmentType<Integer> SLEEP_DEBT = AttachmentRegistry.create(
			MiteBe2.id("sleep_debt"),
			builder -> builder
					.persistent(Codec.intRange(0, 100))
					.copyOnDeath()
					.initializer(() -> 0)
					.syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
	);

	// Persistent stat points, 0..20 per stat.
	public static final AttachmentType<Integer> MINING_SPEED_POINTS = statPoints("mining_speed_points");
	/**
	 * These calls run during static initialization, above the helper's declaration in the file;
	 * that works because statPoints reads no static field of this class.
	 */
	public static final AttachmentType<Integer> ATTACK_DAMAGE_POINTS = statPoints("attack_damage_points");
	public static final AttachmentType<Integer> CRAFTING_SPEED_POINTS = statPoints("crafting_speed_points");
	public static final AttachmentType<Integer> REGEN_POINTS = statPoints("regen_points");

	/**
	 * Builds one stat-point attachment: saved with a 0..20 codec, kept through death, starting at
	 * 0 and synced only to the player it belongs to. Codec.intRange checks the range when saving
	 * and loading, so a value such as 21 fails to encode rather than being stored.
	 */
	private static AttachmentType<Integer> statPoints(String path) {
		return AttachmentRegistry.create(
				MiteBe2.id(path),
				builder -> builder
						.persistent(Codec.intRange(0, 20))
						.copyOnDeath()
						.initializer(() -> 0)
						.syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
		);
	}

	// One-time latch for the free torch grant.
	public static final AttachmentType<Boolean> FREE_TORCH_REDEEMED = AttachmentRegistry.create(
			MiteBe2.id("free_torch_redeemed"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	// One-time latch for the glowstone torch migration grant.
	public static final AttachmentType<Boolean> GLOWSTONE_TORCH_MIGRATION_GRANTED = AttachmentRegistry.create(
			MiteBe2.id("glowstone_torch_migration_granted"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	// Personal survival clock, in ticks.
	public static final AttachmentType<Long> PERSONAL_TICKS = AttachmentRegistry.create(
			MiteBe2.id("personal_ticks"),
			builder -> builder
					.persistent(Codec.LONG)
					.copyOnDeath()
					.initializer(() -> 0L)
	);

	// Personal day, synced to its owner.
	public static final AttachmentType<Long> PERSONAL_DAY = AttachmentRegistry.create(
			MiteBe2.id("personal_day"),
			builder -> builder
					.persistent(Codec.LONG)
					.copyOnDeath()
					.initializer(() -> 0L)
					.syncWith(ByteBufCodecs.VAR_LONG, AttachmentSyncPredicate.targetOnly())
	);

	// One-time latch for the personal clock migration.
	public static final AttachmentType<Boolean> PERSONAL_CLOCK_MIGRATED = AttachmentRegistry.create(
			MiteBe2.id("personal_clock_migrated"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	// Game time of a mob's next regeneration; -1 when none is scheduled. Runtime only, not saved.
	public static final AttachmentType<Long> MOB_NEXT_REGEN_TICK = AttachmentRegistry.create(
			MiteBe2.id("mob_next_regen_tick"),
			builder -> builder.initializer(() -> -1L)
	);

	// Cool Water tick counter. Runtime only, not saved.
	public static final AttachmentType<Integer> COOL_WATER_TICKS = AttachmentRegistry.create(
			MiteBe2.id("cool_water_ticks"),
			builder -> builder.initializer(() -> 0)
	);

	// Chocolate Coffee: the last day it was used (-1 = never) and the uses on that day (at most 2).
	public static final AttachmentType<Long> CHOCOLATE_COFFEE_LAST_DAY = AttachmentRegistry.create(
			MiteBe2.id("chocolate_coffee_last_day"),
			builder -> builder
					.persistent(Codec.LONG)
					.copyOnDeath()
					.initializer(() -> -1L)
					.syncWith(ByteBufCodecs.VAR_LONG, AttachmentSyncPredicate.targetOnly())
	);

	/**
	 * Paired with CHOCOLATE_COFFEE_LAST_DAY. The 0..2 range is checked on save and load, so the
	 * count must never be stored above 2. Like the day, it is kept through death and synced to its
	 * owner only.
	 */
	public static final AttachmentType<Integer> CHOCOLATE_COFFEE_USES_TODAY = AttachmentRegistry.create(
			MiteBe2.id("chocolate_coffee_uses_today"),
			builder -> builder
					.persistent(Codec.intRange(0, 2))
					.copyOnDeath()
					.initializer(() -> 0)
					.syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
	);

	// Nutrition stats, 0..100, starting full.
	public static final AttachmentType<Integer> PROTEIN = nutritionStat("protein");
	public static final AttachmentType<Integer> PHYTONUTRIENTS = nutritionStat("phytonutrients");

	/**
	 * Builds one nutrition attachment. Unlike the other counters it starts at 100, so a new player
	 * begins full. copyOnDeath carries the current value through respawn instead of resetting it
	 * to 100. Values outside 0..100 fail the codec on save or load.
	 */
	private static AttachmentType<Integer> nutritionStat(String path) {
		return AttachmentRegistry.create(
				MiteBe2.id(path),
				builder -> builder
						.persistent(Codec.intRange(0, 100))
						.copyOnDeath()
						.initializer(() -> 100)
						.syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
		);
	}

	// One-time latch; not kept through death.
	public static final AttachmentType<Boolean> UNKNOWN_CONCLUDED = AttachmentRegistry.create(
			MiteBe2.id("unknown_concluded"),
			builder -> builder.persistent(Codec.BOOL).initializer(() -> false)
	);

	// Pending void dust flag; kept through death.
	public static final AttachmentType<Boolean> PENDING_VOID_DUST = AttachmentRegistry.create(
			MiteBe2.id("pending_void_dust"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	// The original world spawn.
	public static final AttachmentType<LevelData.RespawnData> ORIGINAL_WORLD_SPAWN = AttachmentRegistry.create(
			MiteBe2.id("original_world_spawn"),
			builder -> builder.persistent(LevelData.RespawnData.CODEC)
	);

	// Uses of the World Spawn Anchor.
	public static final AttachmentType<Integer> WORLD_SPAWN_ANCHOR_USES = AttachmentRegistry.create(
			MiteBe2.id("world_spawn_anchor_uses"),
			builder -> builder.persistent(Codec.INT)
	);

	// Set once the Ender Dragon has been killed in this world.
	public static final AttachmentType<Boolean> DRAGON_KILLED = AttachmentRegistry.create(
			MiteBe2.id("dragon_killed"),
			builder -> builder.persistent(Codec.BOOL).initializer(() -> false)
	);

	// Set on the End while a revived Ender Dragon lives, loaded or not.
	public static final AttachmentType<Boolean> DRAGON_REVIVED = AttachmentRegistry.create(
			MiteBe2.id("dragon_revived"),
			builder -> builder.persistent(Codec.BOOL).initializer(() -> false)
	);

	// Day on which a Blood Moon is forced; -1 for none.
	public static final AttachmentType<Long> FORCED_BLOOD_MOON_DAY = AttachmentRegistry.create(
			MiteBe2.id("forced_blood_moon_day"),
			builder -> builder.persistent(Codec.LONG).initializer(() -> -1L)
	);

	// Infection status, 0..3, synced to its owner.
	public static final AttachmentType<Integer> INFECTION_STATUS = AttachmentRegistry.create(
			MiteBe2.id("infection_status"),
			builder -> builder
					.persistent(Codec.intRange(0, 3))
					.copyOnDeath()
					.initializer(() -> 0)
					.syncWith(ByteBufCodecs.VAR_INT, AttachmentSyncPredicate.targetOnly())
	);

	// Infection stage, 0..3.
	public static final AttachmentType<Integer> INFECTION_STAGE = AttachmentRegistry.create(
			MiteBe2.id("infection_stage"),
			builder -> builder
					.persistent(Codec.intRange(0, 3))
					.copyOnDeath()
					.initializer(() -> 0)
	);

	/**
	 * Saved and kept through death but, unlike INFECTION_STATUS, not synced, so only the server
	 * sees it. Starts at 0.
	 */
	public static final AttachmentType<Long> INFECTION_NEXT_STAGE_DAY = AttachmentRegistry.create(
			MiteBe2.id("infection_next_stage_day"),
			builder -> builder
					.persistent(Codec.LONG)
					.copyOnDeath()
					.initializer(() -> 0L)
	);

	/**
	 * Stored the same way as INFECTION_NEXT_STAGE_DAY: saved, kept through death, server-side
	 * only, starting at 0.
	 */
	public static final AttachmentType<Long> INFECTION_REMISSION_END_DAY = AttachmentRegistry.create(
			MiteBe2.id("infection_remission_end_day"),
			builder -> builder
					.persistent(Codec.LONG)
					.copyOnDeath()
					.initializer(() -> 0L)
	);

	// Day until which infection effects are suppressed. Zero means no suppression is active.
	public static final AttachmentType<Long> INFECTION_EFFECT_SUPPRESSED_UNTIL_DAY = AttachmentRegistry.create(
			MiteBe2.id("infection_effect_suppressed_until_day"),
			builder -> builder
					.persistent(Codec.LONG)
					.copyOnDeath()
					.initializer(() -> 0L)
	);

	// Whether a remission has been used; synced to its owner.
	public static final AttachmentType<Boolean> INFECTION_REMISSION_USED = AttachmentRegistry.create(
			MiteBe2.id("infection_remission_used"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
					.syncWith(ByteBufCodecs.BOOL, AttachmentSyncPredicate.targetOnly())
	);

	// One-time latch for the welcome feed.
	public static final AttachmentType<Boolean> WELCOME_FEED_GRANTED = AttachmentRegistry.create(
			MiteBe2.id("welcome_feed_granted"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	/**
	 * Plain Codec.INT, so no range is enforced on save or load. Saved and kept through death but
	 * not synced.
	 */
	public static final AttachmentType<Integer> WELCOME_FEED_TICKS = AttachmentRegistry.create(
			MiteBe2.id("welcome_feed_ticks"),
			builder -> builder
					.persistent(Codec.INT)
					.copyOnDeath()
					.initializer(() -> 0)
	);

	// Equipped backpack and talisman bag; empty when none is equipped.
	public static final AttachmentType<ItemStack> EQUIPPED_BACKPACK = AttachmentRegistry.create(
			MiteBe2.id("equipped_backpack"),
			builder -> builder
					.persistent(ItemStack.OPTIONAL_CODEC)
					.copyOnDeath()
					.initializer(() -> ItemStack.EMPTY)
	);
	/**
	 * Like the backpack it uses OPTIONAL_CODEC, since the initializer is ItemStack.EMPTY and the
	 * plain ItemStack codec does not accept an empty stack. Unlike the elytra it is not synced.
	 */
	public static final AttachmentType<ItemStack> EQUIPPED_TALISMAN_BAG = AttachmentRegistry.create(
			MiteBe2.id("equipped_talisman_bag"),
			builder -> builder
					.persistent(ItemStack.OPTIONAL_CODEC)
					.copyOnDeath()
					.initializer(() -> ItemStack.EMPTY)
	);

	// Equipped elytra; synced to all clients so it can be rendered for every player.
	public static final AttachmentType<ItemStack> EQUIPPED_ELYTRA = AttachmentRegistry.create(
			MiteBe2.id("equipped_elytra"),
			builder -> builder
					.persistent(ItemStack.OPTIONAL_CODEC)
					.copyOnDeath()
					.syncWith(ItemStack.OPTIONAL_STREAM_CODEC, AttachmentSyncPredicate.all())
					.initializer(() -> ItemStack.EMPTY)
	);

	// Whether the player is crawling. Runtime only: neither saved nor synced.
	public static final AttachmentType<Boolean> CRAWLING = AttachmentRegistry.create(
			MiteBe2.id("crawling"),
			builder -> builder.initializer(() -> false)
	);

	// One-time latch for the starter backpack.
	public static final AttachmentType<Boolean> STARTER_BACKPACK_GIVEN = AttachmentRegistry.create(
			MiteBe2.id("starter_backpack_given"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	// One-time latch for the death penalty update notice.
	public static final AttachmentType<Boolean> DEATH_RESOURCE_DROP_NOTICE_SHOWN = AttachmentRegistry.create(
			MiteBe2.id("death_resource_drop_notice_shown"),
			builder -> builder
					.persistent(Codec.BOOL)
					.copyOnDeath()
					.initializer(() -> false)
	);

	// Poison rain flag.
	public static final AttachmentType<Boolean> POISON_RAIN = AttachmentRegistry.create(
			MiteBe2.id("poison_rain"),
			builder -> builder.persistent(Codec.BOOL).initializer(() -> false)
	);

	// Game time at which the current poison rain started (-1 = none).
	public static final AttachmentType<Long> POISON_RAIN_START = AttachmentRegistry.create(
			MiteBe2.id("poison_rain_start"),
			builder -> builder.persistent(Codec.LONG).initializer(() -> -1L)
	);

	// Ticks spent off grass. Persisted.
	public static final AttachmentType<Integer> OFF_GRASS_TICKS = AttachmentRegistry.create(
			MiteBe2.id("off_grass_ticks"),
			builder -> builder.persistent(Codec.INT).initializer(() -> 0)
	);

	// Ticks spent sleep deprived. Persisted.
	public static final AttachmentType<Integer> SLEEP_DEPRIVED_TICKS = AttachmentRegistry.create(
			MiteBe2.id("sleep_deprived_ticks"),
			builder -> builder.persistent(Codec.INT).initializer(() -> 0)
	);

	/**
	 * Holds only static registrations and is not meant to be instantiated.
	 */
	private ModAttachments() {}

	/**
	 * The body is empty; calling it loads this class, whose static initializers register every
	 * attachment type above. Call it during mod initialization, before saved player or world data
	 * is read, so those attachments can be decoded.
	 */
	public static void initialize() {
	}
}

/*
 * Appends extra drop pools to chosen entity loot tables through one Fabric loot-table modification
 * callback. The callback is added by initialize(). It runs as each table is built, and matches the
 * table's key against the constants here, one key per if-block; the bird tables are matched
 * through a list lookup. Every pool is appended beside the table's existing pools, so the table's
 * other pools are not touched. Tables are changed only when their source reports builtin. The
 * helpers build single-entry pools with a fixed or ranged stack count.
 */
package name.mite.be.event;

import java.util.List;

import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public final class MobDrops {

	/**
	 * Built inline rather than through table(), but it yields the same kind of key, so equals()
	 * against the callback key behaves the same.
	 */
	private static final ResourceKey<LootTable> WITCH_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "entities/witch")
	);
	private static final ResourceKey<LootTable> WITHER_SKELETON_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "entities/wither_skeleton")
	);
	private static final ResourceKey<LootTable> WARDEN_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "entities/warden")
	);
	private static final ResourceKey<LootTable> ELDER_GUARDIAN_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath("minecraft", "entities/elder_guardian")
	);

	// Base wither skull shard chance (without Looting), then the bonus per Looting level.
	private static final float SHARD_BASE_CHANCE = 0.2F;
	/**
	 * With Looting the chance grows linearly per level: Looting III gives 0.2 + 0.05 × 3 = 0.35.
	 * With no Looting the chance stays at 0.2.
	 */
	private static final float SHARD_LOOTING_BONUS = 0.05F;

	/**
	 * table() is a static method, so the field initializers below can call it even though they
	 * come after the earlier key constants.
	 */
	private static ResourceKey<LootTable> table(String namespace, String path) {
		return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, path));
	}

	private static final ResourceKey<LootTable> CAMEL_LOOT_TABLE = table("minecraft", "entities/camel");
	private static final ResourceKey<LootTable> WOLF_LOOT_TABLE = table("minecraft", "entities/wolf");
	/**
	 * These keys use the alexsmobs namespace. If no table with that key is ever built, its block
	 * below never matches and nothing is added.
	 */
	private static final ResourceKey<LootTable> WARPED_MOSCO_LOOT_TABLE = table("alexsmobs", "entities/warped_mosco");
	private static final ResourceKey<LootTable> TIGER_LOOT_TABLE = table("alexsmobs", "entities/tiger");
	private static final ResourceKey<LootTable> GRIZZLY_BEAR_LOOT_TABLE = table("alexsmobs", "entities/grizzly_bear");
	private static final ResourceKey<LootTable> RACCOON_LOOT_TABLE = table("alexsmobs", "entities/raccoon");
	private static final ResourceKey<LootTable> GAZELLE_LOOT_TABLE = table("alexsmobs", "entities/gazelle");
	private static final ResourceKey<LootTable> TASMANIAN_DEVIL_LOOT_TABLE = table("alexsmobs", "entities/tasmanian_devil");

	/**
	 * The key list is matched with contains(), which relies on ResourceKey equality. Adding a key
	 * here gives that mob one white-meat pool, through the shared branch at the end of the
	 * callback.
	 */
	private static final List<ResourceKey<LootTable>> BIRD_LOOT_TABLES = List.of(
		table("alexsmobs", "entities/bald_eagle"),
		table("alexsmobs", "entities/blue_jay"),
		table("alexsmobs", "entities/crow"),
		table("alexsmobs", "entities/emu"),
		table("alexsmobs", "entities/hummingbird"),
		table("alexsmobs", "entities/potoo"),
		table("alexsmobs", "entities/roadrunner"),
		table("alexsmobs", "entities/seagull"),
		table("alexsmobs", "entities/shoebill"),
		table("alexsmobs", "entities/sunbird"),
		table("alexsmobs", "entities/toucan")
	);

	private MobDrops() {
	}

	/**
	 * Builds a one-entry pool with the default single roll, and picks the stack size uniformly
	 * between minimum and maximum at each drop. For example, 3 and 5 give a stack of 3, 4 or 5
	 * after the value is turned into an integer. It is also used for leather, despite its name.
	 */
	private static LootPool.Builder meatPool(Item item, float minimum, float maximum) {
		return LootPool.lootPool().add(
			LootItem.lootTableItem(item).apply(SetItemCountFunction.setCount(UniformGenerator.between(minimum, maximum)))
		);
	}

	/**
	 * Like meatPool, but the stack size is the same at every drop; for example, count 3 always
	 * yields three items.
	 */
	private static LootPool.Builder fixedPool(Item item, float count) {
		return LootPool.lootPool().add(
			LootItem.lootTableItem(item).apply(SetItemCountFunction.setCount(ConstantValue.exactly(count)))
		);
	}

	/**
	 * Must run during mod setup, before loot tables load, or the callback misses the tables it
	 * targets.
	 */
	public static void initialize() {
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			// The isBuiltin() check skips tables whose source is not builtin, so those tables get
			// none of these extra pools.
			if (source.isBuiltin() && WITCH_LOOT_TABLE.equals(key)) {
				// Guaranteed, unconditional mercury drop.
				LootPool.Builder mercuryPool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.MERCURY));
				// The pool has no condition, so one mercury drops on every witch kill the table is
				// rolled for.
				tableBuilder.withPool(mercuryPool);
			}
			if (source.isBuiltin() && WITHER_SKELETON_LOOT_TABLE.equals(key)) {
				// Wither skull shards, gated by a Looting-aware random-chance condition.
				LootPool.Builder shardPool = LootPool.lootPool()
					.add(LootItem
						.lootTableItem(ModItems.WITHER_SKULL_SHARD)
						.when(LootItemRandomChanceWithEnchantedBonusCondition.randomChanceAndLootingBoost(
							registries, SHARD_BASE_CHANCE, SHARD_LOOTING_BONUS
						))
					);
				tableBuilder.withPool(shardPool);
			}
			if (source.isBuiltin() && WARDEN_LOOT_TABLE.equals(key)) {
				// Guaranteed potent core drop.
				LootPool.Builder potentCorePool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.POTENT_CORE));
				tableBuilder.withPool(potentCorePool);
			}
			if (source.isBuiltin() && ELDER_GUARDIAN_LOOT_TABLE.equals(key)) {
				// Guaranteed elemental core drop.
				LootPool.Builder elementalCorePool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.ELEMENTAL_CORE));
				tableBuilder.withPool(elementalCorePool);
			}
			// Two separate pools, so both stacks drop together on every kill rather than one being
			// picked.
			if (source.isBuiltin() && WARPED_MOSCO_LOOT_TABLE.equals(key)) {
				// Elemental obsidian + a few netherite scraps.
				tableBuilder.withPool(fixedPool(ModBlocks.ELEMENTAL_OBSIDIAN.asItem(), 3));
				tableBuilder.withPool(fixedPool(Items.NETHERITE_SCRAP, 2));
			}
			if (source.isBuiltin() && CAMEL_LOOT_TABLE.equals(key)) {
				tableBuilder.withPool(meatPool(ModItems.CAMEL_MEAT, 3, 5));
			}
			if (source.isBuiltin() && WOLF_LOOT_TABLE.equals(key)) {
				tableBuilder.withPool(meatPool(ModItems.WOLF_MEAT, 1, 2));
			}
			if (source.isBuiltin() && GAZELLE_LOOT_TABLE.equals(key)) {
				tableBuilder.withPool(meatPool(ModItems.GAZELLE_MEAT, 1, 2));
			}
			if (source.isBuiltin() && TIGER_LOOT_TABLE.equals(key)) {
				tableBuilder.withPool(meatPool(ModItems.TIGER_MEAT, 1, 3));
			}
			if (source.isBuiltin() && GRIZZLY_BEAR_LOOT_TABLE.equals(key)) {
				// Leather and bear meat are independent pools, so each kill yields both, with 3–8
				// leather and 4–6 meat.
				tableBuilder.withPool(meatPool(Items.LEATHER, 3, 8));
				tableBuilder.withPool(meatPool(ModItems.BEAR_MEAT, 4, 6));
			}
			// Raccoon, Tasmanian devil and every bird key share one branch, and each gets a single
			// white-meat pool of 1–2.
			if (source.isBuiltin() && (RACCOON_LOOT_TABLE.equals(key) || TASMANIAN_DEVIL_LOOT_TABLE.equals(key) || BIRD_LOOT_TABLES.contains(key))) {
				tableBuilder.withPool(meatPool(ModItems.WHITE_MEAT, 1, 2));
			}
		});
	}
}

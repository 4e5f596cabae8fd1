package name.mite.be.event;

import java.util.List;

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
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Adds custom item drops to mob loot tables.
 *
 * <ul>
 *     <li>Witches drop Mercury.</li>
 *     <li>Wither Skeletons have a 20% chance (+5% per Looting level) to drop a Wither Skull Shard.</li>
 *     <li>Wardens always drop a Potent Core.</li>
 *     <li>Elder Guardians always drop an Elemental Core.</li>
 *     <li>Camels drop 3-5 Camel Meat.</li>
 *     <li>Wolves drop 1-2 Wolf Meat.</li>
 *     <li>Gazelles drop 1-2 Gazelle Meat.</li>
 *     <li>Tigers drop 1-3 Tiger Meat.</li>
 *     <li>Grizzly Bears drop 3-8 Leather and 4-6 Bear Meat.</li>
 *     <li>Raccoons, Tasmanian Devils, and birds each drop 1-2 White Meat.</li>
 * </ul>
 *
 * <p>Each entry is a {@link LootPool} appended to the mob's built-in loot table via the Fabric
 * {@link LootTableEvents#MODIFY} hook.
 */
public final class MobDrops {
	private static final ResourceKey<LootTable> WITCH_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE,
		Identifier.fromNamespaceAndPath("minecraft", "entities/witch")
	);
	private static final ResourceKey<LootTable> WITHER_SKELETON_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE,
		Identifier.fromNamespaceAndPath("minecraft", "entities/wither_skeleton")
	);
	private static final ResourceKey<LootTable> WARDEN_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE,
		Identifier.fromNamespaceAndPath("minecraft", "entities/warden")
	);
	private static final ResourceKey<LootTable> ELDER_GUARDIAN_LOOT_TABLE = ResourceKey.create(
		Registries.LOOT_TABLE,
		Identifier.fromNamespaceAndPath("minecraft", "entities/elder_guardian")
	);

	// Base chance for a Wither Skeleton to drop a Wither Skull Shard, before the Looting bonus.
	private static final float SHARD_BASE_CHANCE = 0.2F;
	// Extra drop chance per level of the Looting enchantment on the killing weapon.
	private static final float SHARD_LOOTING_BONUS = 0.05F;

	// Meat drops from vanilla mobs and from Alex's Mobs (alexsmobs).
	private static final ResourceKey<LootTable> CAMEL_LOOT_TABLE = table("minecraft", "entities/camel");
	private static final ResourceKey<LootTable> WOLF_LOOT_TABLE = table("minecraft", "entities/wolf");
	private static final ResourceKey<LootTable> TIGER_LOOT_TABLE = table("alexsmobs", "entities/tiger");
	private static final ResourceKey<LootTable> GRIZZLY_BEAR_LOOT_TABLE = table("alexsmobs", "entities/grizzly_bear");
	private static final ResourceKey<LootTable> RACCOON_LOOT_TABLE = table("alexsmobs", "entities/raccoon");
	private static final ResourceKey<LootTable> GAZELLE_LOOT_TABLE = table("alexsmobs", "entities/gazelle");
	private static final ResourceKey<LootTable> TASMANIAN_DEVIL_LOOT_TABLE = table("alexsmobs", "entities/tasmanian_devil");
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

	private static ResourceKey<LootTable> table(String namespace, String path) {
		return ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(namespace, path));
	}

	/**
	 * An always-dropped pool yielding a uniformly random count of {@code item} in {@code [min, max]}.
	 */
	private static LootPool.Builder meatPool(Item item, float min, float max) {
		return LootPool.lootPool()
			.add(LootItem.lootTableItem(item)
				.apply(SetItemCountFunction.setCount(UniformGenerator.between(min, max))));
	}

	public static void initialize() {
		LootTableEvents.MODIFY.register((key, builder, source, registries) -> {
			if (source.isBuiltin() && WITCH_LOOT_TABLE.equals(key)) {
				LootPool.Builder mercuryPool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.MERCURY));

				builder.withPool(mercuryPool);
			}

			if (source.isBuiltin() && WITHER_SKELETON_LOOT_TABLE.equals(key)) {
				LootPool.Builder shardPool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.WITHER_SKULL_SHARD)
						.when(LootItemRandomChanceWithEnchantedBonusCondition.randomChanceAndLootingBoost(registries, SHARD_BASE_CHANCE, SHARD_LOOTING_BONUS)));

				builder.withPool(shardPool);
			}

			if (source.isBuiltin() && WARDEN_LOOT_TABLE.equals(key)) {
				LootPool.Builder potentCorePool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.POTENT_CORE));

				builder.withPool(potentCorePool);
			}

			if (source.isBuiltin() && ELDER_GUARDIAN_LOOT_TABLE.equals(key)) {
				LootPool.Builder elementalCorePool = LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.ELEMENTAL_CORE));

				builder.withPool(elementalCorePool);
			}

			if (source.isBuiltin() && CAMEL_LOOT_TABLE.equals(key)) {
				builder.withPool(meatPool(ModItems.CAMEL_MEAT, 3, 5));
			}

			if (source.isBuiltin() && WOLF_LOOT_TABLE.equals(key)) {
				builder.withPool(meatPool(ModItems.WOLF_MEAT, 1, 2));
			}

			if (source.isBuiltin() && GAZELLE_LOOT_TABLE.equals(key)) {
				builder.withPool(meatPool(ModItems.GAZELLE_MEAT, 1, 2));
			}

			if (source.isBuiltin() && TIGER_LOOT_TABLE.equals(key)) {
				builder.withPool(meatPool(ModItems.TIGER_MEAT, 1, 3));
			}

			if (source.isBuiltin() && GRIZZLY_BEAR_LOOT_TABLE.equals(key)) {
				builder.withPool(meatPool(Items.LEATHER, 3, 8));
				builder.withPool(meatPool(ModItems.BEAR_MEAT, 4, 6));
			}

			if (source.isBuiltin() && (RACCOON_LOOT_TABLE.equals(key)
				|| TASMANIAN_DEVIL_LOOT_TABLE.equals(key)
				|| BIRD_LOOT_TABLES.contains(key))) {
				builder.withPool(meatPool(ModItems.WHITE_MEAT, 1, 2));
			}
		});
	}
}

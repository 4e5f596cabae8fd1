package name.mite.be.event;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.advancements.predicates.LocationPredicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LocationCheck;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

/**
 * Mixes a small chance of {@link ModItems#ANCIENT_METAL} into the vanilla
 * simple-dungeon chest loot table, but only when the loot is rolled in
 * the {@code deepunderworld:deep_underworld} dimension.
 *
 * <p>The builtin table is patched via {@link LootTableEvents#MODIFY} with
 * an extra pool whose entry is gated behind a random chance and a
 * {@link LocationCheck} predicate matching that dimension.
 */
public final class UnderworldDungeonLoot {
	private static final ResourceKey<LootTable> SIMPLE_DUNGEON_LOOT_TABLE = ResourceKey.create(
			Registries.LOOT_TABLE,
			Identifier.fromNamespaceAndPath("minecraft", "chests/simple_dungeon")
	);

	private static final ResourceKey<Level> DEEP_UNDERWORLD =
			ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));

	private UnderworldDungeonLoot() {
	}

	public static void initialize() {
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			if (!source.isBuiltin()) {
				return;
			}
			if (!SIMPLE_DUNGEON_LOOT_TABLE.equals(key)) {
				return;
			}
			// Extra pool: 8% chance of ancient metal, only in the deep underworld.
			tableBuilder.withPool(LootPool.lootPool()
					.add(LootItem.lootTableItem(ModItems.ANCIENT_METAL)
							.when(LootItemRandomChanceCondition.randomChance(0.08f))
							.when(LocationCheck.checkLocation(LocationPredicate.Builder.inDimension(DEEP_UNDERWORLD))))
			);
		});
	}
}

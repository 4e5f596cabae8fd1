/*
 * Fills this mod's built-in entity loot tables as they load, from a map of entity id to drops. For
 * each table being modified, the listener compares its key with the table key built from every map
 * entry. On a match it adds one pool per drop, each holding a single item entry with a uniform
 * count. Tables absent from the map, and tables that come from data packs, are left as they are.
 */
package name.mite.be.event;

import java.util.List;
import java.util.Map;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

/**
 * Drops for the mod's own mobs, each like the vanilla mob it is built on; their tables
 * ({@code mite-be-2:entities/<id>}) ship empty. The Redacted and the mega brute drop nothing here.
 */
public final class MobLootDrops {

	/**
	 * min and max feed UniformGenerator.between, so a 0-to-2 drop can yield no item at all.
	 */
	private record Drop(Item item, float min, float max) {
	}

	private static final List<Drop> ZOMBIE = List.of(new Drop(Items.ROTTEN_FLESH, 0, 2));
	private static final List<Drop> SKELETON = List.of(new Drop(Items.BONE, 0, 2), new Drop(Items.ARROW, 0, 2));
	private static final List<Drop> SPIDER = List.of(new Drop(Items.STRING, 0, 2));
	private static final List<Drop> CREEPER = List.of(new Drop(Items.GUNPOWDER, 0, 2));
	private static final List<Drop> SLIME = List.of(new Drop(Items.SLIME_BALL, 0, 2));

	/**
	 * Keys are entity paths, which table turns into loot table keys under entities/. Shared lists
	 * let several mobs drop alike.
	 */
	private static final Map<String, List<Drop>> DROPS = Map.ofEntries(
		Map.entry("ghoul", ZOMBIE),
		Map.entry("revenant", ZOMBIE),
		Map.entry("stone_elemental", ZOMBIE),
		Map.entry("netherrack_elemental", ZOMBIE),
		Map.entry("obsidian_elemental", ZOMBIE),
		Map.entry("shadow", ZOMBIE),
		Map.entry("zombie_caller", ZOMBIE),
		Map.entry("plains_zombie", ZOMBIE),
		Map.entry("snow_zombie", ZOMBIE),
		Map.entry("longdead", SKELETON),
		Map.entry("bone_lord", SKELETON),
		Map.entry("big_bone_lord", SKELETON),
		Map.entry("wither_skeleton_king", List.of(new Drop(Items.BONE, 0, 2), new Drop(Items.COAL, 0, 1))),
		Map.entry("phase_spider", SPIDER),
		Map.entry("demon_spider", SPIDER),
		Map.entry("wood_spider", SPIDER),
		Map.entry("plains_spider", SPIDER),
		Map.entry("infernal_creeper", CREEPER),
		Map.entry("glitched_creeper", CREEPER),
		Map.entry("plains_creeper", CREEPER),
		Map.entry("snow_creeper", CREEPER),
		Map.entry("obsidian_golem", List.of(new Drop(Items.IRON_INGOT, 3, 5))),
		Map.entry("hellhound", List.of(new Drop(Items.BONE, 0, 2))),
		Map.entry("ooze", SLIME),
		Map.entry("blob", SLIME)
	);

	private MobLootDrops() {
	}

	public static void initialize() {
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			// Only tables loaded from vanilla or mod resources are touched, so a data pack that
			// replaces one of these tables keeps its own drops.
			if (!source.isBuiltin()) {
				return;
			}
			// Every entry is checked against every table key, so a table matches at most one id
			// and gets that id's drops once.
			DROPS.forEach((id, drops) -> {
				if (!table(id).equals(key)) {
					return;
				}
				for (Drop drop : drops) {
					// Each drop gets its own pool and rolls independently. For example, a longdead
					// yields 0 to 2 bones and, separately, 0 to 2 arrows.
					tableBuilder.withPool(LootPool.lootPool().add(LootItem.lootTableItem(drop.item())
						.apply(SetItemCountFunction.setCount(UniformGenerator.between(drop.min(), drop.max())))));
				}
			});
		});
	}

	private static ResourceKey<LootTable> table(String id) {
		return ResourceKey.create(Registries.LOOT_TABLE, MiteBe2.id("entities/" + id));
	}
}

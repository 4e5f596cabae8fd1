/*
 * Hooks loot-table modification to add plant fiber to short grass. When the built-in short grass
 * table is built, one extra pool is appended holding a PLANT_FIBER entry with a 5% random-chance
 * condition. The vanilla pools stay as they are, so fiber can drop alongside the normal grass
 * drops.
 */
package name.mite.be.event;

import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public final class BlockDrops {
  private static final ResourceKey<LootTable> SHORT_GRASS_LOOT_TABLE = ResourceKey.create(
      Registries.LOOT_TABLE,
      Identifier.fromNamespaceAndPath("minecraft", "blocks/short_grass"));

  private BlockDrops() {
  }

  public static void initialize() {
    LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
      // Builtin Minecraft loot tables are the ones we want here; data-pack overrides are left alone.
      if (!source.isBuiltin()) return;
      // Every other loot table passes through unchanged.
      if (!SHORT_GRASS_LOOT_TABLE.equals(key)) return;

      // The chance condition is on the entry, so each roll of this pool drops fiber about one time
      // in twenty.
      LootPool.Builder pool = LootPool.lootPool()
          .add(LootItem.lootTableItem(ModItems.PLANT_FIBER)
              .when(LootItemRandomChanceCondition.randomChance(0.05F)));
      // Appended as a separate pool, so the existing short grass drops are not altered.
      tableBuilder.withPool(pool);
    });
  }
}

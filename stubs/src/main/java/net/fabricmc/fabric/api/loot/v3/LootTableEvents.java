// Stand-in for Fabric API's net.fabricmc.fabric.api.loot.v3.LootTableEvents: fired by the server as it loads each loot table.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * Only MODIFY; Fabric's class also has REPLACE and ALL_LOADED.
 */
public final class LootTableEvents {
    public static final Event<Modify> MODIFY = EventFactory.createArrayBacked(Modify.class,
        listeners -> (key, tableBuilder, source, registries) -> {
            for (Modify listener : listeners) {
                listener.modifyLootTable(key, tableBuilder, source, registries);
            }
        });

    @FunctionalInterface
    public interface Modify {
        void modifyLootTable(ResourceKey<LootTable> key, LootTable.Builder tableBuilder, LootTableSource source,
                             HolderLookup.Provider registries);
    }
}

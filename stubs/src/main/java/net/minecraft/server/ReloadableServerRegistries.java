// Stand-in for Minecraft 26.1 net.minecraft.server.ReloadableServerRegistries: the server's loot tables.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static class Holder {
        private final HolderLookup.Provider registries;
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public Holder(HolderLookup.Provider registries) {
            this.registries = registries;
        }

        // Loaded when first asked for: vanilla pools are not held here, so a table is what LootTableEvents.MODIFY adds to it.
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.computeIfAbsent(key, k -> {
                LootTable.Builder builder = LootTable.lootTable();
                LootTableSource source = k.identifier().getNamespace().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD;
                LootTableEvents.MODIFY.invoker().modifyLootTable(k, builder, source, registries);
                return builder.build();
            });
        }
    }
}

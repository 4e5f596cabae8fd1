// Stand-in for Minecraft 26.1 net.minecraft.server.ReloadableServerRegistries: the server's loot tables.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public final class ReloadableServerRegistries {
    private ReloadableServerRegistries() {
    }

    public static class Holder {
        private final HolderLookup.Provider registries;
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();

        public Holder(HolderLookup.Provider registries) {
            this.registries = registries;
        }

        // Loaded when first asked for: the pools of its file if a mod ships one (vanilla pools are not held here), then what LootTableEvents.MODIFY adds.
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            // MODIFY runs here lazily, once per key on its first lookup, even for a key with no
            // file; the game fires it for each table as data loads and gives an unknown key an
            // empty table without firing it.
            return lootTables.computeIfAbsent(key, k -> {
                LootTable.Builder builder = LootTable.lootTable();
                readFile(k, builder);
                LootTableSource source = k.identifier().getNamespace().equals("minecraft") ? LootTableSource.VANILLA : LootTableSource.MOD;
                LootTableEvents.MODIFY.invoker().modifyLootTable(k, builder, source, registries);
                return builder.build();
            });
        }

        // data/<ns>/loot_table/<path>.json on the class path: pools of item entries (weight, set_count) and loot_table entries; unknown items, other entries, functions and conditions are left out.
        private static void readFile(ResourceKey<LootTable> key, LootTable.Builder builder) {
            String name = "data/" + key.identifier().getNamespace() + "/loot_table/" + key.identifier().getPath() + ".json";
            try (InputStream in = ReloadableServerRegistries.class.getClassLoader().getResourceAsStream(name)) {
                if (in == null) return;
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement poolJson : json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray()) {
                    JsonObject pool = poolJson.getAsJsonObject();
                    LootPool.Builder poolBuilder = LootPool.lootPool().setRolls(number(pool.get("rolls")));
                    for (JsonElement entryJson : pool.getAsJsonArray("entries")) {
                        JsonObject entry = entryJson.getAsJsonObject();
                        int weight = entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                        String type = entry.get("type").getAsString();
                        if (type.equals("minecraft:loot_table")) {
                            ResourceKey<LootTable> nested = ResourceKey.create(Registries.LOOT_TABLE, Identifier.parse(entry.get("value").getAsString()));
                            poolBuilder.add(() -> new NestedLootTable(nested, weight));
                        }
                        Item item = type.equals("minecraft:item") ? BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString())) : null;
                        if (item == null) continue;
                        LootItem.Builder itemBuilder = LootItem.lootTableItem(item).setWeight(weight);
                        for (JsonElement function : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray()) {
                            JsonObject f = function.getAsJsonObject();
                            if (f.get("function").getAsString().equals("minecraft:set_count")) itemBuilder.apply(SetItemCountFunction.setCount(number(f.get("count"))));
                        }
                        poolBuilder.add(itemBuilder);
                    }
                    builder.withPool(poolBuilder);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private static NumberProvider number(JsonElement json) {
            // A plain number gives a constant and any object is read as uniform min and max
            // whatever its type; the game picks the number provider by its type field.
            if (json.isJsonPrimitive()) return ConstantValue.exactly(json.getAsFloat());
            return UniformGenerator.between(json.getAsJsonObject().get("min").getAsFloat(), json.getAsJsonObject().get("max").getAsFloat());
        }
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.world.item.crafting.RecipeManager: the server's recipes (a few vanilla smelting ones held here); finds the first that matches.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.server.MinecraftServer;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class RecipeManager {
    private static final Pattern RECIPE_FILE = Pattern.compile("data/([^/]+)/recipe/(.+)\\.json");
    protected final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public RecipeManager() {
        smelting(Items.RAW_IRON, Items.IRON_INGOT);
        smelting(Items.RAW_GOLD, Items.GOLD_INGOT);
        smelting(Items.RAW_COPPER, Items.COPPER_INGOT);
        smelting(Items.SAND, Items.GLASS);
        smelting(Items.PORKCHOP, Items.COOKED_PORKCHOP);
        loadRecipeFiles();
    }

    // Each data/<ns>/recipe/<path>.json on the class path whose type is a registered serializer (the mods' custom recipes).
    private void loadRecipeFiles() {
        ClassLoader loader = RecipeManager.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("data");
            while (roots.hasMoreElements()) {
                for (String name : MinecraftServer.resourceNames(roots.nextElement())) {
                    Matcher m = RECIPE_FILE.matcher(name);
                    if (!m.matches()) continue;
                    try (Reader reader = new InputStreamReader(loader.getResourceAsStream(name), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                        // Unregistered types are skipped silently and a parse failure propagates,
                        // whereas vanilla logs a bad recipe file and loads the rest.
                        if (serializer != null) recipes.add(new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, Identifier.fromNamespaceAndPath(m.group(1), m.group(2))), serializer.codec().decode(json)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void smelting(Item input, Item result) {
        ResourceKey<Recipe<?>> id = ResourceKey.create(Registries.RECIPE, Identifier.withDefaultNamespace(BuiltInRegistries.ITEM.getKey(result).getPath() + "_from_smelting_" + BuiltInRegistries.ITEM.getKey(input).getPath()));
        // Every recipe gets 0.7 experience and 200 ticks; vanilla ids follow this pattern, but
        // gold gives 1.0, glass 0.1 and porkchop 0.35.
        recipes.add(new RecipeHolder<>(id, new SmeltingRecipe(input, new ItemStackTemplate(result), 0.7F, 200)));
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, @Nullable RecipeHolder<T> hint) {
        if (hint != null && hint.value().matches(input, level)) return Optional.of(hint);
        return getRecipeFor(type, input, level);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) holder);
        }
        return Optional.empty();
    }

    public static <I extends RecipeInput, T extends Recipe<I>> CachedCheck<I, T> createCheck(RecipeType<T> type) {
        return (input, level) -> level.recipeAccess().getRecipeFor(type, input, level);
    }

    public interface CachedCheck<I extends RecipeInput, T extends Recipe<I>> {
        Optional<RecipeHolder<T>> getRecipeFor(I input, ServerLevel level);
    }
}

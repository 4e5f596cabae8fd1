// Stand-in for Fabric API's net.fabricmc.fabric.api.biome.v1.BiomeModification: a named list of (phase, selector, modifier).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

public class BiomeModification {
    final Identifier id;
    final List<Entry> entries = new ArrayList<>();

    BiomeModification(Identifier id) {
        this.id = id;
    }

    public BiomeModification add(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
                                 Consumer<BiomeModificationContext> modifier) {
        entries.add(new Entry(phase, selector, modifier));
        return this;
    }

    record Entry(ModificationPhase phase, Predicate<BiomeSelectionContext> selector, Consumer<BiomeModificationContext> modifier) {
    }
}

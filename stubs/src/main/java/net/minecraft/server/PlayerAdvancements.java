// Stand-in for Minecraft 26.1 net.minecraft.server.PlayerAdvancements: one player's progress on each advancement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> new AdvancementProgress(advancement.value().criteria().keySet()));
    }

    // True only when the criterion was not yet obtained.
    public boolean award(AdvancementHolder advancement, String criterion) {
        // No rewards or chat announcement follow here, unlike the game.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}

/*
 * Lists the knowledge books and derives each one's item registry key from its constant name.
 */
package name.mite.be.knowledge;

import java.util.Locale;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public enum KnowledgeBook {
    UNDERWORLD,
    NETHER,
    MOONS;

    public ResourceKey<Item> itemKey() {
        // NETHER becomes knowledge_book_nether; Locale.ROOT keeps the lowercasing independent of
        // the system locale.
        return ResourceKey.create(Registries.ITEM, MiteBe2.id("knowledge_book_" + name().toLowerCase(Locale.ROOT)));
    }
}

/*
 * An item that carries which KnowledgeBook it is, fixed at construction and exposed through
 * book().
 */
package name.mite.be.knowledge;

import net.minecraft.world.item.Item;

public class KnowledgeBookItem extends Item {
    private final KnowledgeBook book;

    public KnowledgeBookItem(Properties properties, KnowledgeBook book) {
        super(properties);
        this.book = book;
    }

    public KnowledgeBook book() {
        return book;
    }
}

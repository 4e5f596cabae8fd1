// Stand-in for Minecraft 26.1 net.minecraft.client.KeyMapping: a named key with its category; pressing its key (click) counts a click that consumeClick takes.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final Category category;
    private int key;
    private int clickCount;

    public KeyMapping(String name, int keysym, Category category) {
        this.name = name;
        this.key = keysym;
        this.category = category;
        ALL.add(this);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public void setKey(int keysym) {
        key = keysym;
    }

    // A press of the key: each mapping bound to it counts one click.
    public static void click(int keysym) {
        for (KeyMapping mapping : ALL) if (mapping.key == keysym) mapping.clickCount++;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}

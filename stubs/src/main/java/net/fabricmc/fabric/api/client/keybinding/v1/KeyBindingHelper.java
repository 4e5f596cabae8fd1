// Stand-in for Fabric API net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper: adds a mod's key mapping to the game's.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    private static final List<KeyMapping> MOD_KEYS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) {
        for (KeyMapping existing : MOD_KEYS) {
            if (existing.getName().equals(keyMapping.getName())) throw new IllegalArgumentException("Attempted to register two key mappings with equal ID: " + keyMapping.getName());
        }
        MOD_KEYS.add(keyMapping);
        return keyMapping;
    }
}

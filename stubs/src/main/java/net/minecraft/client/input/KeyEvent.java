// Stand-in for Minecraft 26.1 net.minecraft.client.input.KeyEvent: a key pressed while a screen is open.
package net.minecraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isEscape() {
        return key == InputConstants.KEY_ESCAPE;
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.client.gui.components.EditBox: a text value with max length, editable flag, hint and responder; typing goes through insertText, editing keys through keyPressed while focused.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Component hint = Component.empty();
    private Consumer<String> responder = value -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        responder.accept(this.value);
    }

    public String getValue() {
        return value;
    }

    /**
     * Text is always appended at the end; Minecraft inserts it at the cursor, replacing any
     * selection.
     */
    public void insertText(String text) {
        if (active && visible && editable) setValue(value + text);
    }

    // Editing keys while focused: backspace deletes the last character.
    public boolean keyPressed(KeyEvent event) {
        // Only Backspace is handled, and its modifiers are ignored; Minecraft also handles Delete,
        // the arrow keys, Home, End, copy and paste.
        if (!canConsumeInput() || event.key() != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    public boolean canConsumeInput() {
        return visible && isFocused() && editable;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    protected Component shownText() {
        return value.isEmpty() ? hint : Component.literal(value);
    }
}

/*
 * Drives the soft foliage settings editor through its command and widget clicks on the client. It
 * checks the section headings, that Apply sends the edited draft to the server, and that tick
 * fields below 20 are refused. It also checks that Reset section restores only the shown section,
 * and that controls stay inactive for a read-only player or before a snapshot arrives. Game.click
 * returns false for an inactive widget, which the tests use to detect read-only states.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import kmv.softfoliage.client.SoftFoliageConfigScreen;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;

import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    private static void open() {
        // The command is typed into the client, and one tick lets it open the editor.
        Boot.input("/softfoliage config");
        Boot.tick(1);
        assertInstanceOf(SoftFoliageConfigScreen.class, Game.screen());
    }

    @Test
    void commandOpensTheEditorAndApplySendsTheDraft() {
        Game.start();
        open();
        assertTrue(Game.texts().containsAll(List.of("Soft Foliage Settings", "Server-authoritative · editable",
                "Foliage", "Movement", "Platforms", "Feedback", "Berries", "Transport", "Reset section", "Apply", "Cancel")));

        assertTrue(Game.click("Berries"));
        assertTrue(Game.texts().contains("Independent vanilla berry-bush effects"));
        assertTrue(Game.click("Berry-bush contact damage"));
        assertTrue(Game.click("Apply"));
        // Apply closes the editor at once; the extra tick lets the server answer with its message.
        assertNull(Game.screen());
        Boot.tick(1);
        assertEquals(List.of("Soft Foliage settings applied by the server."), Boot.output());
        assertTrue(SoftFoliagePolicyManager.current().berryBushes().contactDamage());
    }

    @Test
    void tickFieldsNeedTwentyAndResetRestoresOnlyTheShownSection() {
        Game.start();
        // The server policy is reset to the defaults, so the reset values checked below are the
        // defaults.
        Game.apply();
        open();
        Game.click("Movement");
        Game.click("Foliage movement slowdown");
        Game.click("Platforms");
        ((EditBox) Game.widget("Standing support ticks")).setValue("5");
        Game.click("Cushion falls");
        Game.click("Apply");
        assertTrue(Game.texts().contains("Platform durations must be whole numbers of at least 20 ticks."));

        // Only the Platforms section is reset: the ticks return to 70 and cushioning to true.
        // Movement's slowdown keeps the false that was clicked earlier.
        Game.click("Reset section");
        assertEquals("70", ((EditBox) Game.widget("Standing support ticks")).getValue());
        assertEquals(true, ((CycleButton<?>) Game.widget("Cushion falls")).getValue());
        Game.click("Movement");
        assertEquals(false, ((CycleButton<?>) Game.widget("Foliage movement slowdown")).getValue());
        Game.click("Cancel");
        assertNull(Game.screen());
    }

    @Test
    void controlsAreInactiveReadOnlyOrBeforeASnapshot() {
        Game.start();
        // With no singleplayer owner, the reconnected player may only read the settings.
        Boot.server().setSingleplayerProfile(null);
        Boot.reconnect(true);
        Boot.tick(1);
        open();
        assertTrue(Game.texts().contains("Server-authoritative · read only"));
        assertFalse(Game.click("Players pass through leaves"));
        assertFalse(Game.click("Apply"));

        Boot.server().setSingleplayerProfile(Boot.PROFILE);
        Boot.reconnect(true);
        Boot.client().gui.setScreen(new SoftFoliageConfigScreen());
        // The editor is opened right after reconnecting, before any tick, so no snapshot has
        // arrived yet.
        assertTrue(Game.texts().contains("Waiting for the server's authoritative policy"));
        assertFalse(Game.click("Apply"));
        assertTrue(Game.click("Cancel"));
        Boot.tick(1);
    }
}

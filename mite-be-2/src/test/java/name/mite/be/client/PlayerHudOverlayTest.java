/*
 * Sets sleep debt and nutrition values on the server player, ticks once so they sync, and checks
 * the colours the HUD draws them in on the client frame. colour returns the colour of the first
 * drawn entry with exactly the given text, failing with all the frame's texts if it is missing.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import name.mite.be.TestBoot;
import name.mite.be.event.NutritionSystem;
import name.mite.be.event.SleepDebt;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class PlayerHudOverlayTest {
    private static int colour(GuiGraphicsExtractor frame, String text) {
        return frame.drawn().stream().filter(d -> d.what().equals(text)).findFirst().orElseThrow(() -> new AssertionError(frame.texts())).color();
    }

    @Test
    void theHudShowsTheSyncedNeedsInTheirWarningColours() {
        ServerPlayer player = TestBoot.player();
        // The need lines are checked in survival, then checked again after switching to spectator.
        player.setGameMode(GameType.SURVIVAL);
        SleepDebt.set(player, 75);
        NutritionSystem.setProtein(player, 100);
        NutritionSystem.setPhytonutrients(player, 5);
        Boot.tick(1);
        GuiGraphicsExtractor frame = TestBoot.frame();
        // Sleep debt 75 of 100 is drawn orange and phytonutrients 5 red.
        assertEquals(0xFFFFAA00, colour(frame, "Sleep Debt: 75/100"));
        assertEquals(0xFFFF5555, colour(frame, "Phytonutrients: 5"));
        // The orange fill at 4, 13, 37 wide and 2 high has the same colour as the sleep debt text.
        assertTrue(frame.drawn().contains(new Drawn("fill", "", 4, 13, 37, 2, 0xFFFFAA00)), frame.drawn()::toString);
        SleepDebt.set(player, 10);
        NutritionSystem.setPhytonutrients(player, 40);
        Boot.tick(1);
        // Sleep debt 10 is drawn white and protein 100 yellow.
        assertEquals(0xFFFFFFFF, colour(TestBoot.frame(), "Sleep Debt: 10/100"));
        assertEquals(0xFFFFFF55, colour(TestBoot.frame(), "Protein: 100"));
        player.setGameMode(GameType.SPECTATOR);
        Boot.tick(1);
        // In spectator no sleep debt line is drawn.
        assertTrue(TestBoot.frame().texts().stream().noneMatch(t -> t.startsWith("Sleep Debt")));
    }
}

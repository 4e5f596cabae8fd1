/*
 * Checks that the inventory screen draws frames for three equipped slots, and that an elytra in
 * the equipped elytra slot renders wings on the player. wings renders one level frame and counts
 * the submits whose texture path ends with the elytra wings image.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import name.mite.be.TestBoot;
import name.mite.be.elytra.EquippedElytra;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class EquippedSlotsClientTest {
    private static long wings() {
        return Boot.client().gameRenderer.renderLevel(DeltaTracker.ONE).submits().stream()
                .filter(s -> s.renderType().texture().getPath().endsWith("wings/elytra.png")).count();
    }

    @Test
    void theInventoryFramesTheThreeEquippedSlots() {
        TestBoot.player();
        Boot.client().setScreen(new InventoryScreen(Boot.client().player));
        GuiGraphicsExtractor frame = TestBoot.frame();
        // Centres a 176 by 166 panel on a 427 by 240 screen, so left is 125 and top is 37.
        int left = (427 - 176) / 2;
        int top = (240 - 166) / 2;
        // Each slot row at 8, 26 and 44 gets an 18 by 18 fill at x 76, one pixel above the row;
        // the first row's fill is at 201, 44.
        for (int y : new int[] {8, 26, 44}) {
            assertTrue(frame.drawn().contains(new Drawn("fill", "", left + 76, top + y - 1, 18, 18, 0xFF373737)), frame.drawn()::toString);
        }
        // Closes the screen so later tests in the shared client start without it.
        Boot.client().setScreen(null);
    }

    @Test
    void anElytraInTheEquippedSlotShowsItsWings() {
        ServerPlayer player = TestBoot.player();
        // Third-person view puts the local player's model, and so its wings, in the rendered
        // frame.
        Boot.client().options.setCameraType(CameraType.THIRD_PERSON_BACK);
        EquippedElytra.set(player, ItemStack.EMPTY);
        // One tick lets the changed slot reach the client before rendering.
        Boot.tick(1);
        assertEquals(0, wings());
        EquippedElytra.set(player, new ItemStack(Items.ELYTRA));
        Boot.tick(1);
        assertEquals(1, wings());
    }
}

/*
 * Registers a HUD element that draws three labelled bars in the top-left corner for the local
 * player: sleep debt, protein and phytonutrients. On each draw it reads the values from SleepDebt
 * and NutritionSystem and picks a colour from fixed thresholds. It then hands each row to line,
 * which stacks the rows by font height and draws a black track with a coloured fill proportional
 * to the value clamped to 0..100. Nothing is drawn while there is no local player or the player is
 * a spectator.
 */
package name.mite.be.client;

import name.mite.be.MiteBe2;
import name.mite.be.event.NutritionSystem;
import name.mite.be.event.SleepDebt;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/** Shows the local player's synced needs: sleep debt and the two nutrition meters. */
public final class PlayerHudOverlay {
    private static final int LEFT = 4;
    private static final int TOP = 4;
    private static final int BAR_WIDTH = 50;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int YELLOW = 0xFFFFFF55;
    private static final int GOLD = 0xFFFFAA00;
    private static final int RED = 0xFFFF5555;

    private PlayerHudOverlay() {}

    public static void initialize() {
        // addLast appends the element after those already registered, so it is drawn after them
        // and ends up on top.
        HudElementRegistry.addLast(MiteBe2.id("player_needs"), PlayerHudOverlay::draw);
    }

    private static void draw(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || player.isSpectator()) {
            return;
        }
        Font font = minecraft.font;
        int debt = SleepDebt.get(player);
        // The thresholds are tested from the highest down, so debt 75 fails 100, passes 70 and
        // turns gold, while 49 stays white.
        int debtColor = debt >= 100 ? RED : debt >= 70 ? GOLD : debt >= 50 ? YELLOW : WHITE;
        // Only the size of the imbalance matters, so protein ahead or phytonutrients ahead by the
        // same amount give the same colour, which both nutrient rows share.
        int gap = Math.abs(NutritionSystem.getDifference(player));
        int nutritionColor = gap >= NutritionSystem.MALNUTRITION_THRESHOLD ? RED
                : gap >= NutritionSystem.UNBALANCED_THRESHOLD ? YELLOW : WHITE;
        line(graphics, font, 0, "Sleep Debt: " + debt + "/" + SleepDebt.MAX, debt, debtColor);
        line(graphics, font, 1, "Protein: " + NutritionSystem.getProtein(player), NutritionSystem.getProtein(player), nutritionColor);
        line(graphics, font, 2, "Phytonutrients: " + NutritionSystem.getPhytonutrients(player),
                NutritionSystem.getPhytonutrients(player), nutritionColor);
    }

    private static void line(GuiGraphicsExtractor graphics, Font font, int row, String text, int value, int color) {
        // Each row takes one text line plus 4 pixels, leaving room for the 2-pixel bar; with a
        // line height of 9 the rows start at y 4, 17 and 30.
        int y = TOP + row * (font.lineHeight + 4);
        graphics.text(font, Component.literal(text), LEFT, y, color);
        int barY = y + font.lineHeight;
        graphics.fill(LEFT, barY, LEFT + BAR_WIDTH, barY + 2, 0xFF000000);
        // The fill width is 50 times the clamped value over 100, in integer maths: 37 gives 18
        // pixels, anything over 100 fills the track, and a negative value draws nothing over the
        // black.
        graphics.fill(LEFT, barY, LEFT + BAR_WIDTH * Math.max(0, Math.min(100, value)) / 100, barY + 2, color);
    }
}

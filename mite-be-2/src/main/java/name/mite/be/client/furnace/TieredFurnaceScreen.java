/*
 * Draws a furnace screen on a background texture supplied per instance, then overlays the vanilla
 * flame and arrow sprites sized from the menu's lit and burn progress. The title is re-centred in
 * init.
 */
package name.mite.be.client.furnace;

import name.mite.be.furnace.TieredFurnaceMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/** The furnace screen of each furnace tier, on that tier's own background. */
public class TieredFurnaceScreen extends AbstractContainerScreen<TieredFurnaceMenu> {
    private static final Identifier LIT_PROGRESS_SPRITE = Identifier.withDefaultNamespace("container/furnace/lit_progress");
    private static final Identifier BURN_PROGRESS_SPRITE = Identifier.withDefaultNamespace("container/furnace/burn_progress");

    /**
     * The tier's texture, supplied by whoever builds the screen; it is read as a 256 by 256 sheet.
     */
    private final Identifier background;

    public TieredFurnaceScreen(TieredFurnaceMenu menu, Inventory inventory, Component title, Identifier background) {
        super(menu, inventory, title);
        this.background = background;
    }

    @Override
    protected void init() {
        super.init();
        // Set after super.init so the font is ready; the title is centred over the image width
        // rather than left at the default x.
        this.titleLabelX = (this.imageWidth - this.font.width(this.title.getString())) / 2;
    }

    @Override
    protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;
        graphics.blit(RenderPipelines.GUI_TEXTURED, this.background, left, top, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, 256, 256);
        if (this.menu.isLit()) {
            // The flame is 1 to 14 pixels tall: progress 0.5 gives ceil(6.5) + 1 = 8, and any lit
            // progress leaves at least one pixel.
            int flame = Mth.ceil(this.menu.getLitProgress() * 13.0F) + 1;
            // Both the sprite's source offset and the draw position move down by 14 minus the
            // flame height, so the flame stays anchored at its bottom and shrinks from the top.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, LIT_PROGRESS_SPRITE, 14, 14, 0, 14 - flame,
                    left + 56, top + 36 + 14 - flame, 14, flame);
        }
        // The arrow grows left to right from 0 to 24 pixels; progress 0.25 gives 6.
        int arrow = Mth.ceil(this.menu.getBurnProgress() * 24.0F);
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BURN_PROGRESS_SPRITE, 24, 16, 0, 0,
                left + 79, top + 34, arrow, 16);
    }
}

/*
 * Sizes and draws a container screen for a backpack menu whose row count comes from the menu. The
 * background is built from slices of the vanilla 54-slot chest texture: a 17-pixel header, one
 * 18-pixel strip per row and a 96-pixel player-inventory footer.
 */
package name.mite.be.client.backpack;

import name.mite.be.backpack.AncientMetalBackpackMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/** The chest screen stretched to the backpack's rows, above the player inventory. */
public class AncientMetalBackpackScreen extends AbstractContainerScreen<AncientMetalBackpackMenu> {
    private static final Identifier CONTAINER_BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");

    /**
     * Fixed at construction; the image height, label position and number of background strips all
     * derive from it.
     */
    private final int rows;

    public AncientMetalBackpackScreen(AncientMetalBackpackMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.rows = menu.getRowCount();
        // Each row adds 18 pixels, so 3 rows give 114 + 54 = 168.
        this.imageHeight = 114 + this.rows * 18;
        // The "Inventory" label sits 94 pixels above the bottom; with 3 rows that is y 74.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        int left = this.leftPos;
        int top = this.topPos;
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND, left, top, 0.0F, 0.0F, this.imageWidth, 17, 256, 256);
        for (int row = 0; row < this.rows; row++) {
            // Every row reuses the texture's first row strip at v 17, so any row count can be
            // drawn from the one six-row texture.
            graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND, left, top + 17 + row * 18, 0.0F, 17.0F,
                    this.imageWidth, 18, 256, 256);
        }
        // The footer is taken from v 126 of the texture, below its six rows, and holds the player
        // inventory and hotbar frames.
        graphics.blit(RenderPipelines.GUI_TEXTURED, CONTAINER_BACKGROUND, left, top + 17 + this.rows * 18, 0.0F, 126.0F,
                this.imageWidth, 96, 256, 256);
    }
}

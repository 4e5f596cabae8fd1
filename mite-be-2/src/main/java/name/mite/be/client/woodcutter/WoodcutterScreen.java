/*
 * Shows the woodcutter menu's recipe results as up to 12 label-less buttons in a 4-column grid on
 * the stonecutter texture. Each result item is drawn over its button and the selected one is
 * tinted. The list from getRecipes is cached; when the menu hands back a different list object the
 * widgets are rebuilt, which reruns init and re-reads the list. Clicks run the menu's button
 * handler first and are sent to the server only if it accepts.
 */
package name.mite.be.client.woodcutter;

import java.util.List;

import name.mite.be.woodcutter.WoodcutterMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** Stonecutter-like: the input's cuts as a grid of buttons, the selected one highlighted, and a scroll bar. */
public class WoodcutterScreen extends AbstractContainerScreen<WoodcutterMenu> {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/stonecutter.png");
    private static final Identifier SCROLLER_SPRITE = Identifier.withDefaultNamespace("container/stonecutter/scroller");
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/stonecutter/scroller_disabled");
    private static final int COLUMNS = 4;
    private static final int SHOWN = 12;
    private static final int GRID_X = 52;
    private static final int GRID_Y = 14;

    /**
     * Compared by identity with the menu's list; it starts empty so the first init always loads
     * the real list.
     */
    private List<ItemStack> shownRecipes = List.of();

    public WoodcutterScreen(WoodcutterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Moves the title up one pixel from the default.
        this.titleLabelY--;
    }

    @Override
    protected void init() {
        super.init();
        this.shownRecipes = this.menu.getRecipes();
        // Only the first SHOWN results get buttons; with fewer results, only as many buttons as
        // results are made.
        for (int i = 0; i < Math.min(SHOWN, this.shownRecipes.size()); i++) {
            int index = i;
            // Cells are 16 wide and 18 tall, so index 5 lands in column 1, row 1, at 16 and 18
            // pixels past the grid corner.
            addRenderableWidget(Button.builder(Component.empty(), button -> select(index))
                    .bounds(this.leftPos + GRID_X + i % COLUMNS * 16, this.topPos + GRID_Y + i / COLUMNS * 18, 16, 18)
                    .build());
        }
    }

    private void select(int index) {
        // The button id is the recipe's index in the list, so the menu and the server map it
        // straight to a result.
        if (this.menu.clickMenuButton(this.minecraft.player, index)) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, index);
        }
    }

    @Override
    protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        // This is a reference check: any new list object from the menu triggers a rebuild, even
        // one with equal contents.
        if (this.menu.getRecipes() != this.shownRecipes) {
            rebuildWidgets();
        }
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, 256, 256);
        // The active scroller sprite is shown only when there are more results than the grid
        // holds.
        Identifier scroller = this.shownRecipes.size() > SHOWN ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, scroller, this.leftPos + 119, this.topPos + 15, 12, 15);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        int selected = this.menu.getSelectedRecipeIndex();
        for (int i = 0; i < Math.min(SHOWN, this.shownRecipes.size()); i++) {
            // Same grid maths as the buttons, but without the screen offset, since labels are
            // drawn relative to the screen's corner.
            int x = GRID_X + i % COLUMNS * 16;
            int y = GRID_Y + i / COLUMNS * 18;
            if (i == selected) {
                // A half-transparent white fill marks the selected cell.
                graphics.fill(x, y, x + 16, y + 18, 0x80FFFFFF);
            }
            // The item is drawn one pixel down to centre the 16-pixel icon in the 18-pixel cell.
            graphics.item(this.shownRecipes.get(i), x, y + 1);
        }
    }
}

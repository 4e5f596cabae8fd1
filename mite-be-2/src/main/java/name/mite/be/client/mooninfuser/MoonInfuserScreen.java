/*
 * Draws the moon infuser menu on the vanilla enchanting-table texture, with one Infuse button and
 * text giving the gear's boost count and bonus. The button's enabled state is refreshed from
 * canInfuse on every background pass. A click first runs the menu's button handler on the client
 * and sends the same id to the server through the game mode only if that handler accepts it.
 */
package name.mite.be.client.mooninfuser;

import name.mite.be.mooninfuser.MoonInfuserMenu;
import name.mite.be.mooninfuser.MoonInfusion;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** An enchanting-table-like screen: the gear, its moon boosts and bonus, and a button that infuses it. */
public class MoonInfuserScreen extends AbstractContainerScreen<MoonInfuserMenu> {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/enchanting_table.png");
    /**
     * The id passed both to the client-side handler and in the server packet, so both sides read
     * it as the same action.
     */
    private static final int INFUSE_BUTTON = 0;

    private Button infuse;

    public MoonInfuserScreen(MoonInfuserMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        // The button is rebuilt on every init, for example after a resize, so the field is
        // reassigned each time for the per-frame refresh.
        this.infuse = addRenderableWidget(Button.builder(Component.literal("Infuse"), button -> {
            if (this.menu.clickMenuButton(this.minecraft.player, INFUSE_BUTTON)) {
                this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, INFUSE_BUTTON);
            }
        }).bounds(this.leftPos + 60, this.topPos + 14, 108, 19).build());
        // Set here as well so the button shows the right state before the first background pass.
        this.infuse.active = this.menu.canInfuse();
    }

    @Override
    protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        // Refreshed every frame because slot contents or synced menu data can change while the
        // screen is open.
        this.infuse.active = this.menu.canInfuse();
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        // Slot 0 holds the gear; with it empty only the title and inventory labels are drawn.
        ItemStack gear = this.menu.getSlot(0).getItem();
        if (gear.isEmpty()) {
            return;
        }
        // Label coordinates are relative to the screen's corner; x 60 lines the text up with the
        // button's left edge.
        graphics.text(this.font, Component.literal("Moon Boosts: " + MoonInfusion.boostCount(gear) + "/" + MoonInfusion.MAX_BOOST),
                60, 38, 0xFF404040);
        String bonus = MoonInfusion.describeBonus(gear);
        // A null bonus is skipped, leaving only the boost count line.
        if (bonus != null) {
            graphics.text(this.font, Component.literal(bonus), 60, 50, 0xFF404040);
        }
    }
}

/*
 * Client screen for TieredAnvilMenu that draws the anvil texture, hosts a name box and shows the
 * menu's level cost. Each edit in the box is written into the client menu and also sent to the
 * server as a RenamePayload. init builds a new box on each call but carries the old text over. The
 * labels read the cost and the result slot on every draw to choose the cost line and its colour.
 */
package name.mite.be.client.anvil;

import name.mite.be.anvil.TieredAnvilMenu;
import name.mite.be.anvil.TieredAnvilMenuTypes;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/** The anvil screen for the tiered anvils: two inputs, the result, a name field and the level cost. */
public class TieredAnvilScreen extends AbstractContainerScreen<TieredAnvilMenu> {
    /**
     * The anvil texture from the default namespace, treated as a 256x256 sheet when blitted.
     */
    private static final Identifier ANVIL_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/anvil.png");
    private static final Component TOO_EXPENSIVE_TEXT = Component.literal("Too Expensive!");
    /**
     * ARGB text colours: AFFORDABLE for a cost the player can pay, UNAFFORDABLE for one that is
     * too high or that blocks taking the result.
     */
    private static final int AFFORDABLE = 0xFF80FF20;
    private static final int UNAFFORDABLE = 0xFFFF6060;

    /**
     * Null until the first init, then replaced by a new box on each later init.
     */
    private EditBox name;

    public TieredAnvilScreen(TieredAnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Draws the title at x 60 from the GUI's left edge instead of the inherited position.
        this.titleLabelX = 60;
    }

    @Override
    protected void init() {
        super.init();
        // Carries typed text over to the new box; on the first init there is no box yet, so the
        // text starts empty.
        String value = this.name == null ? "" : this.name.getValue();
        // Positioned from leftPos and topPos, which super.init() has just computed, so this has to
        // come after that call.
        this.name = new EditBox(this.font, this.leftPos + 62, this.topPos + 24, 103, 12, Component.literal("Repair & Name"));
        this.name.setMaxLength(50);
        // Restored before the responder is attached, so putting the old text back neither updates
        // the menu nor resends the name.
        this.name.setValue(value);
        this.name.setResponder(name -> {
            this.menu.setItemName(name);
            ClientPlayNetworking.send(new TieredAnvilMenuTypes.RenamePayload(name));
        });
        addRenderableWidget(this.name);
    }

    // While the name field takes input, keys go to it and only Escape closes the screen.
    @Override
    public boolean keyPressed(KeyEvent event) {
        // With Escape the left side is false and super handles the key. For any other key, true is
        // returned before super runs if the box uses the key or can take input.
        return !event.isEscape() && (this.name.keyPressed(event) || this.name.canConsumeInput()) || super.keyPressed(event);
    }

    @Override
    protected void extractBackground(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY) {
        // Copies an imageWidth by imageHeight region from the texture's top-left corner to the
        // GUI's origin.
        graphics.blit(RenderPipelines.GUI_TEXTURED, ANVIL_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F,
                this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        int cost = this.menu.getCost();
        // A cost of zero or less shows no cost line at all.
        if (cost <= 0) {
            return;
        }
        Component line;
        int color = AFFORDABLE;
        // Checked before the result slot, so "Too Expensive!" shows even with an empty result;
        // e.g. cost 40 in survival gives the red warning, and cost 39 with a result gives
        // "Enchantment Cost: 39".
        if (cost >= 40 && !this.minecraft.player.hasInfiniteMaterials()) {
            line = TOO_EXPENSIVE_TEXT;
            color = UNAFFORDABLE;
        } else if (!this.menu.getSlot(2).hasItem()) {
            return;
        } else {
            line = Component.literal("Enchantment Cost: " + cost);
            // Slot 2 is the result; the line turns UNAFFORDABLE when the menu refuses to let this
            // player take it.
            if (!this.menu.getSlot(2).mayPickup(this.minecraft.player)) {
                color = UNAFFORDABLE;
            }
        }
        // Right-aligns the text 2px inside the edge at imageWidth - 8; e.g. imageWidth 176 and a
        // text width of 100 give x = 66, a backing fill from 64 to 168, and text drawn at y 69.
        int x = this.imageWidth - 8 - this.font.width(line.getString()) - 2;
        graphics.fill(x - 2, 67, this.imageWidth - 8, 79, 0x4F000000);
        graphics.text(this.font, line, x, 69, color);
    }
}

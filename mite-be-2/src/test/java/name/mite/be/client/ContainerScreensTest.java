/*
 * Renders the mod's container screens through the test client and checks the recorded draw calls
 * and texts. `open` places a block next to the player and uses it so that the server menu and the
 * client screen open. `drawn` filters one frame's draw records by texture, sprite or text, and
 * `widget` finds the first widget of a type on the open screen. The screen is 427 by 240, and LEFT
 * and TOP give the top-left corner of a 176 by 166 container image centred on it.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;
import name.mite.be.mooninfuser.MoonInfusion;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class ContainerScreensTest {
    /**
     * (427 - 176) / 2 = 125 with integer division.
     */
    private static final int LEFT = (427 - 176) / 2;
    /**
     * (240 - 166) / 2 = 37.
     */
    private static final int TOP = (240 - 166) / 2;
    private static final String LIT = "minecraft:container/furnace/lit_progress";

    private static AbstractContainerMenu open(Block block) {
        ServerPlayer player = TestBoot.player();
        BlockPos pos = player.blockPosition().offset(2, 0, 0);
        // Flag 3 updates neighbours and informs clients, so the client sees the block before it is
        // used.
        player.level().setBlock(pos, block.defaultBlockState(), 3);
        TestBoot.useOn(pos, ItemStack.EMPTY);
        // The tick lets the client open the screen for the menu.
        Boot.tick(1);
        return player.containerMenu;
    }

    private static List<Drawn> drawn(GuiGraphicsExtractor frame, String what) {
        return frame.drawn().stream().filter(d -> d.what().equals(what)).toList();
    }

    private static <T extends AbstractWidget> T widget(Class<T> type) {
        // Throws if the screen has no widget of that type, which fails the test.
        return Boot.client().screen.widgets().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    @Test
    void eachFurnaceShowsItsOwnBackgroundWithTheFlameAndArrowOfItsData() {
        for (Block block : List.of(ModBlocks.STONE_FURNACE, ModBlocks.OBSIDIAN_FURNACE, ModBlocks.NETHER_FURNACE)) {
            AbstractContainerMenu menu = open(block);
            menu.getSlot(0).set(new ItemStack(Items.PORKCHOP));
            // Data 0 and 1 set the burn time to 100 of 200, and data 2 and 3 set the cook progress
            // to 50 of 200; the flame sprite, 8 high, and the arrow, 6 wide, are what the screen
            // draws for these values.
            menu.setData(0, 100);
            menu.setData(1, 200);
            menu.setData(2, 50);
            menu.setData(3, 200);
            Boot.tick(1);
            GuiGraphicsExtractor frame = TestBoot.frame();
            String name = BuiltInRegistries.BLOCK.getKey(block).getPath();
            // Each furnace's background texture is named after its block's registry path.
            assertEquals(1, drawn(frame, "mite-be-2:textures/gui/container/" + name + ".png").size(), name);
            assertEquals(List.of(new Drawn("sprite", LIT, LEFT + 56, TOP + 42, 14, 8, -1)), drawn(frame, LIT), name);
            assertEquals(6, drawn(frame, "minecraft:container/furnace/burn_progress").get(0).width(), name);
            assertTrue(frame.texts().contains("Inventory"), name);
        }
        Boot.tick(1);
        assertEquals(14, drawn(TestBoot.frame(), LIT).get(0).height());
        // A burn time of 0 means the furnace is not lit, so no flame sprite is drawn.
        open(ModBlocks.STONE_FURNACE).setData(0, 0);
        Boot.tick(1);
        assertEquals(List.of(), drawn(TestBoot.frame(), LIT));
    }

    @Test
    void theAncientMetalBackpackShowsItsRowsAboveTheInventory() {
        ItemStack backpack = new ItemStack(ModItems.ANCIENT_METAL_BACKPACK);
        TestBoot.use(backpack);
        TestBoot.player().containerMenu.getSlot(71).set(new ItemStack(Items.DIAMOND, 3));
        Boot.tick(1);
        GuiGraphicsExtractor frame = TestBoot.frame();
        // The 258-high image is taller than the screen, so top is -9 (Java integer division
        // truncates toward zero).
        int top = (240 - 258) / 2;
        assertEquals(10, drawn(frame, "minecraft:textures/gui/container/generic_54.png").size());
        // Slot 71 is the last of 72, at column 8 and row 7 (71 = 7 * 9 + 8), so it sits 8 * 18 and
        // 7 * 18 pixels from the first slot.
        assertEquals(List.of(new Drawn("item", "3 " + Items.DIAMOND, LEFT + 8 + 8 * 18, top + 18 + 7 * 18, 16, 16, -1)), drawn(frame, "3 " + Items.DIAMOND));
        // The inventory label sits below all 8 backpack rows.
        assertEquals(top + 164, drawn(frame, "Inventory").get(0).y());
        assertTrue(frame.texts().contains(backpack.getHoverName().getString()), frame.texts()::toString);
    }

    @Test
    void theWoodcutterListsTheCutsOfItsInputAndHighlightsThePickedOne() {
        open(ModBlocks.WOODCUTTER).getSlot(0).set(new ItemStack(Items.OAK_LOG));
        Boot.tick(1);
        String planks = "4 " + Items.OAK_PLANKS;
        // One oak log gives 4 planks, shown as the first cut in the list.
        assertEquals(List.of(new Drawn("item", planks, LEFT + 52, TOP + 15, 16, 16, -1)), drawn(TestBoot.frame(), planks));
        widget(Button.class).onPress();
        Boot.tick(1);
        GuiGraphicsExtractor frame = TestBoot.frame();
        // Pressing the button highlights the picked cut with a translucent fill one pixel above it
        // and two pixels taller.
        assertTrue(frame.drawn().contains(new Drawn("fill", "", LEFT + 52, TOP + 14, 16, 18, 0x80FFFFFF)));
        assertTrue(frame.drawn().contains(new Drawn("item", planks, LEFT + 143, TOP + 33, 16, 16, -1)), frame.drawn()::toString);
        // The picked cut also fills the server menu's result slot.
        assertTrue(TestBoot.player().containerMenu.getSlot(1).getItem().is(Items.OAK_PLANKS));
    }

    @Test
    void theTieredAnvilShowsItsCostAndRenamesOnTheServer() {
        AbstractContainerMenu menu = open(ModBlocks.NETHERITE_ANVIL);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        sword.setDamageValue(10);
        menu.getSlot(0).set(sword);
        menu.getSlot(1).set(new ItemStack(Items.IRON_INGOT));
        // Levels are set on both client and server, because the cost colour depends on what the
        // client player can afford.
        Boot.bothSides(p -> p.experienceLevel = 0);
        Boot.tick(1);
        // At level 0 the cost of 1 is drawn in the unaffordable colour.
        assertEquals(0xFFFF6060, drawn(TestBoot.frame(), "Enchantment Cost: 1").get(0).color());
        Boot.bothSides(p -> p.experienceLevel = 5);
        widget(EditBox.class).insertText("Blade");
        Boot.tick(1);
        // Renaming adds a level, giving a cost of 2, now affordable at level 5.
        assertEquals(0xFF80FF20, drawn(TestBoot.frame(), "Enchantment Cost: 2").get(0).color());
        // The name typed on the client reaches the result on the server.
        assertEquals("Blade", menu.getSlot(2).getItem().getHoverName().getString());
        widget(EditBox.class).setFocused(true);
        // With the name box focused, E is consumed as typing and the screen stays open; Escape
        // still closes it.
        assertTrue(Boot.client().screen.keyPressed(new KeyEvent(InputConstants.KEY_E, 0, 0)) && Boot.client().screen != null);
        Boot.client().screen.keyPressed(new KeyEvent(InputConstants.KEY_ESCAPE, 0, 0));
        assertNull(Boot.client().screen);
    }

    @Test
    void theMoonInfuserShowsTheGearsBoostsAndInfusesOnlyWithEssence() {
        AbstractContainerMenu menu = open(ModBlocks.MOON_INFUSER);
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND_SWORD));
        Boot.tick(1);
        assertTrue(TestBoot.frame().texts().containsAll(List.of("Moon Boosts: 0/20", "+0% Attack Damage")));
        // Without essence the infuse button is inactive.
        assertFalse(widget(Button.class).active);
        menu.getSlot(1).set(new ItemStack(ModItems.MOON_ESSENCE));
        Boot.tick(1);
        // Renders a frame first, so the screen is laid out before the button is looked up and
        // clicked.
        TestBoot.frame();
        Button infuse = widget(Button.class);
        assertTrue(infuse.mouseClicked(infuse.getX() + 1, infuse.getY() + 1, 0));
        Boot.tick(2);
        // One click adds one boost, uses up the essence and turns the button off again, as the
        // slot is now empty.
        assertEquals(1, MoonInfusion.boostCount(menu.getSlot(0).getItem()));
        assertTrue(menu.getSlot(1).getItem().isEmpty());
        assertTrue(TestBoot.frame().texts().containsAll(List.of("Moon Boosts: 1/20", "+1% Attack Damage")));
        assertFalse(widget(Button.class).active);
    }
}

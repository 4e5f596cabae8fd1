/*
 * Opens the world options screen at 500 by 300 and checks that exactly one button labelled Soft
 * Foliage Settings exists, that it sits at x 255 and y 72, that clicking it opens the Soft Foliage
 * config screen, and that Cancel returns to the same options screen object.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import kmv.softfoliage.client.SoftFoliageConfigScreen;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.options.WorldOptionsScreen;

import org.junit.jupiter.api.Test;

class WorldOptionsTest {
    @Test
    void oneSettingsButtonInTheRightColumnOpensTheEditor() {
        Game.start();
        WorldOptionsScreen options = new WorldOptionsScreen(null);
        Boot.client().gui.setScreen(options);
        Boot.client().gui.resize(500, 300);
        assertEquals(1, options.widgets().stream().filter(w -> w.getMessage().getString().equals("Soft Foliage Settings")).count());
        AbstractWidget button = Game.widget("Soft Foliage Settings");
        // 500 / 2 + 5 is 255, five pixels right of the screen's centre line.
        assertEquals(500 / 2 + 5, button.getX());
        assertEquals(72, button.getY());

        Game.click("Soft Foliage Settings");
        assertInstanceOf(SoftFoliageConfigScreen.class, Game.screen());
        Game.click("Cancel");
        // assertSame checks identity, so Cancel must return the options screen that was opened
        // earlier, not a new copy.
        assertSame(options, Game.screen());
    }
}

/*
 * Drives the backpack and crawl key mappings from the client and checks the results on the server
 * player and on the client screen. press closes any open screen so the key reaches the game,
 * clicks the key and runs two ticks before the caller inspects state. The booted player is shared,
 * so each test first resets its server-side precondition.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.backpack.AncientMetalBackpackMenu;
import name.mite.be.backpack.EquippedBackpackContainer;
import name.mite.be.client.backpack.AncientMetalBackpackScreen;
import name.mite.be.event.Crawling;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.KeyMapping;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class KeybindsTest {
    private static void press(int key) {
        if (Boot.client().screen != null) Boot.client().screen.onClose();
        KeyMapping.click(key);
        Boot.tick(2);
    }

    @Test
    void theBackpackKeyOpensTheEquippedBackpackOnly() {
        ServerPlayer player = TestBoot.player();
        EquippedBackpackContainer.set(player, ItemStack.EMPTY);
        press(InputConstants.KEY_B);
        // With nothing equipped, the key opens no screen.
        assertNull(Boot.client().screen);
        EquippedBackpackContainer.set(player, new ItemStack(ModItems.ANCIENT_METAL_BACKPACK));
        press(InputConstants.KEY_B);
        // With a backpack equipped, the server opens its menu and the client shows the matching
        // screen.
        assertInstanceOf(AncientMetalBackpackMenu.class, player.containerMenu);
        assertInstanceOf(AncientMetalBackpackScreen.class, Boot.client().screen);
    }

    @Test
    void theCrawlKeyTogglesCrawlingOnTheServer() {
        ServerPlayer player = TestBoot.player();
        // Starts from not crawling so the first press turns crawling on.
        player.setAttached(ModAttachments.CRAWLING, false);
        press(InputConstants.KEY_Z);
        assertTrue(Crawling.isCrawling(player));
        // Crawling puts the player in the swimming pose, and the second press returns it to
        // standing.
        assertEquals(Pose.SWIMMING, player.getPose());
        press(InputConstants.KEY_Z);
        assertFalse(Crawling.isCrawling(player));
        assertEquals(Pose.STANDING, player.getPose());
    }
}

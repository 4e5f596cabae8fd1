/*
 * Single start-up test. It boots the modpack, checks that every mixin applies, checks the window
 * title, checks that three mods load, and checks that a bundled default config was installed
 * unchanged. It then redeems /torch twice and checks that only one torch arrives.
 */
package name.mite.be;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Boot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class StartTest {
    @Test
    void theThreeModsStartTogetherAndTheFreeTorchIsGivenOnce() throws Exception {
        TestBoot.player();
        // audit loads every mixin target now, so any mixin that fails to apply fails the test.
        MixinEnvironment.getCurrentEnvironment().audit();
        assertEquals("(26.2) MiTE: Break Everything Modern v1.6.1", Boot.client().windowTitle());
        for (String mod : List.of("mite-be-2", "soft_foliage", "deepunderworld")) assertEquals(true, FabricLoader.getInstance().isModLoaded(mod), mod);
        Path installed = FabricLoader.getInstance().getConfigDir().resolve("alexsmobs/warped_mosco_spawns.json");
        try (InputStream bundled = MiteBe2.class.getResourceAsStream("/default-configs/alexsmobs/warped_mosco_spawns.json")) {
            // The installed file must match the bundled default byte for byte.
            assertArrayEquals(bundled.readAllBytes(), Files.readAllBytes(installed));
        }

        assertEquals(List.of("Here's your one free torch - don't lose it!"), TestBoot.run("/torch"));
        // The second redeem is refused.
        assertEquals(List.of("You've already redeemed your free torch."), TestBoot.run("/torch"));
        Inventory inventory = TestBoot.player().getInventory();
        // Counts torches across the whole inventory, so exactly one in total is required, not just
        // one per stack.
        assertEquals(1, IntStream.range(0, inventory.getContainerSize()).mapToObj(inventory::getItem).filter(s -> s.is(Items.TORCH)).mapToInt(ItemStack::getCount).sum());
    }
}

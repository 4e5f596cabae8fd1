/*
 * Supplies the shared test harness for the soft foliage tests: a single boot per JVM, policy
 * building and applying through the client's apply request, and block and player setup. It also
 * provides walking and lookup of editor widgets and texts. start must run before the rest, and
 * apply checks that the server really adopted the sent policy. Blocks are placed in the server
 * overworld, while player moves go to both sides through Boot.bothSides.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kmv.softfoliage.network.PolicyApplyRequestPayload;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** Shared boot and world set-up; each test class runs in its own JVM and starts from no config file. */
final class Game {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("soft_foliage.json");
    /**
     * Guards start so that repeated calls from each test boot only once.
     */
    private static boolean started;

    private Game() {
    }

    static void start() {
        if (started) return;
        started = true;
        try {
            // The config file is deleted before Boot.start, so the mod boots with default
            // settings.
            Files.deleteIfExists(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Boot.start();
        Boot.tick(1);
        // The boot's messages are read and dropped, so later Boot.output() checks see only their
        // own messages.
        Boot.output();
    }

    // The defaults with the given sections replaced.
    static SoftFoliagePolicy policy(Object... sections) {
        SoftFoliagePolicy p = SoftFoliagePolicy.defaults();
        // Each section replaces the matching record component, so a later section of the same type
        // wins. An object of no listed type changes nothing. For example, policy(new
        // Movement(false)) is the defaults with only movement replaced.
        for (Object s : sections) {
            p = new SoftFoliagePolicy(
                    s instanceof SoftFoliagePolicy.Foliage f ? f : p.foliage(),
                    s instanceof SoftFoliagePolicy.SoftPlatforms sp ? sp : p.softPlatforms(),
                    s instanceof SoftFoliagePolicy.BerryBushes b ? b : p.berryBushes(),
                    s instanceof SoftFoliagePolicy.Transportation t ? t : p.transportation(),
                    s instanceof SoftFoliagePolicy.Movement m ? m : p.movement(),
                    s instanceof SoftFoliagePolicy.Feedback fb ? fb : p.feedback());
        }
        return p;
    }

    // The owner's client sends the policy to the server, as the editor's Apply does.
    static void apply(Object... sections) {
        SoftFoliagePolicy policy = policy(sections);
        // The client's current revision is sent so that the request is not refused as stale.
        ClientPlayNetworking.send(new PolicyApplyRequestPayload(SoftFoliagePolicyManager.clientRevision(), policy));
        Boot.tick(1);
        Boot.output();
        // Fails the calling test unless the server's current policy now equals the one sent.
        assertEquals(policy, SoftFoliagePolicyManager.current());
    }

    static void set(int x, int y, int z, Block block) {
        Boot.server().overworld().setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    // A stone path along z at y 63 under column x.
    static void floor(int x) {
        // Ten stone blocks from z -3 to 6.
        for (int z = -3; z <= 6; z++) set(x, 63, z, Blocks.STONE);
    }

    static void place(double x, double y, double z) {
        Boot.bothSides(p -> {
            // Dismounting and resetting motion, crouch, fall distance and health give each walk or
            // stand a fresh start, independent of earlier runs.
            p.stopRiding();
            p.setPos(x, y, z);
            p.setDeltaMovement(Vec3.ZERO);
            p.setShiftKeyDown(false);
            p.resetFallDistance();
            p.setHealth(20.0F);
        });
    }

    static void crouch(boolean down) {
        Boot.bothSides(p -> p.setShiftKeyDown(down));
    }

    // Both sides walk along z at the given speed.
    static void walk(double speed, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only the z motion is overwritten each tick; y is kept so gravity and falls carry on.
            Boot.bothSides(p -> p.setDeltaMovement(0.0, p.getDeltaMovement().y, speed));
            Boot.tick(1);
        }
    }

    static double y() {
        return Boot.player().getY();
    }

    static double z() {
        return Boot.player().getZ();
    }

    static Screen screen() {
        return Boot.client().gui.screen();
    }

    static AbstractWidget widget(String label) {
        // A label matches either exactly or as the "label: " prefix of a labelled value. The first
        // match is used, and a missing widget throws.
        return screen().widgets().stream()
                .filter(w -> w.getMessage().getString().equals(label) || w.getMessage().getString().startsWith(label + ": "))
                .findFirst().orElseThrow();
    }

    // A mouse click in the widget; false when it is inactive.
    static boolean click(String label) {
        AbstractWidget w = widget(label);
        // The click lands one pixel inside the widget's top-left corner, with mouse button 0.
        return w.mouseClicked(w.getX() + 1, w.getY() + 1, 0);
    }

    static List<String> texts() {
        // The screen's render state is extracted once, and the strings it would draw are returned.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen().extractRenderState(graphics, 0, 0, 0.0F);
        return graphics.texts();
    }
}

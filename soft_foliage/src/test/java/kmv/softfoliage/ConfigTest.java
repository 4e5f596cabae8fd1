/*
 * Loads the mod's config file the way the mod's start does and checks the resulting active policy.
 * A missing file is written with defaults, a valid file keeps its values, and an alpha.6 flat file
 * migrates once to schema 1. A broken or out-of-range file gives defaults and is left as it was.
 * load captures what SoftFoliageConfig.load writes to standard error, so each case can check the
 * logged messages.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import kmv.softfoliage.config.SoftFoliageConfig;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void missingFileGetsDefaultsAndAValidFileKeepsItsValues() throws IOException {
        Game.start();
        Files.deleteIfExists(Game.CONFIG);
        // Writing the defaults for a missing file must succeed, so the "not persisted" warning
        // must not appear.
        assertFalse(load().contains("not persisted"));
        assertEquals(SoftFoliagePolicy.defaults(), SoftFoliagePolicyManager.current());
        String saved = Files.readString(Game.CONFIG);
        assertTrue(saved.contains("\"schemaVersion\": 1"));

        // The plain text replacement relies on the saved file spelling the field exactly as
        // "normalSupportTicks": 70.
        Files.writeString(Game.CONFIG, saved.replace("\"normalSupportTicks\": 70", "\"normalSupportTicks\": 90"));
        load();
        assertEquals(90, SoftFoliagePolicyManager.current().softPlatforms().normalSupportTicks());
    }

    @Test
    void flatAlpha6ConfigMigratesToSchemaOne() throws IOException {
        Game.start();
        Files.writeString(Game.CONFIG, "{\"playersPassThroughLeaves\": false, \"slowdown\": false, \"behavior\": \"CROUCH_ONLY\"}");
        assertTrue(load().contains("Migrated the alpha.6 flat config into schema version 1."));
        // The flat keys turn the first foliage flag, the movement flag and the platform behaviour
        // into false, false and CROUCH_ONLY. Every other value stays at its default.
        SoftFoliagePolicy expected = Game.policy(
                new SoftFoliagePolicy.Foliage(false, true, true, true, true, true),
                new SoftFoliagePolicy.SoftPlatforms(SoftFoliagePolicy.SoftPlatformBehavior.CROUCH_ONLY, 70, 40, true),
                new SoftFoliagePolicy.Movement(false));
        assertEquals(expected, SoftFoliagePolicyManager.current());
        assertTrue(Files.readString(Game.CONFIG).contains("\"schemaVersion\": 1"));

        // The file is already schema 1 after the first load, so a second load must not migrate
        // again and must give the same policy.
        assertFalse(load().contains("Migrated"));
        assertEquals(expected, SoftFoliagePolicyManager.current());
    }

    @Test
    void brokenOrInvalidFileGivesDefaultsAndStaysUntouched() throws IOException {
        Game.start();
        // One text is unparseable; the other parses but has 5 support ticks, under the minimum.
        for (String text : List.of("{broken", "{\"schemaVersion\": 1, \"softPlatforms\": {\"normalSupportTicks\": 5}}")) {
            Files.writeString(Game.CONFIG, text);
            assertTrue(load().contains("Active policy is valid, but the config was not persisted."));
            assertEquals(SoftFoliagePolicy.defaults(), SoftFoliagePolicyManager.current());
            assertEquals(text, Files.readString(Game.CONFIG));
        }
    }

    // Loads as the mod's start does; returns what it logged.
    private static String load() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Auto-flush makes every message land in the buffer, and the finally block restores
        // System.err even if load throws.
        System.setErr(new PrintStream(log, true));
        try {
            SoftFoliageConfig.load();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }
}

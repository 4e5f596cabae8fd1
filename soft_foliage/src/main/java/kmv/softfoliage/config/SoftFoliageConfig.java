/*
 * Reads soft_foliage.json from the Fabric config directory and installs the resulting policy as
 * the local one, passing the storage's save method so later changes can be written back to the
 * same file.
 */
package kmv.softfoliage.config;

import java.nio.file.Path;

import kmv.softfoliage.SoftFoliage;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.loader.api.FabricLoader;

public final class SoftFoliageConfig {

    private SoftFoliageConfig() {
    }

    public static void load() {
        Path configPath = FabricLoader.getInstance().getConfigDir().resolve("soft_foliage.json");
        var storage = new SoftFoliageConfigStorage(configPath);
        var loadResult = storage.load();
        SoftFoliagePolicyManager.initializeLocal(loadResult.policy(), storage::save);

        if (loadResult.migratedLegacy()) {
            SoftFoliage.LOGGER.info("Migrated the alpha.6 flat config into schema version 1.");
        }
        // The policy is still installed when saving it failed.
        if (!loadResult.persisted()) {
            SoftFoliage.LOGGER.warn("Active policy is valid, but the config was not persisted.");
        }
    }
}

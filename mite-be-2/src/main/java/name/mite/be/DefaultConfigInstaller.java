package name.mite.be;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies every bundled default config file into the Fabric config directory,
 * overwriting whatever is already there. Failures are logged per file and do
 * not stop the remaining files from being installed.
 */
public final class DefaultConfigInstaller {

    private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/config-installer");

    /**
     * Paths are relative to both the config directory and /default-configs/; a '/' marks a
     * subfolder.
     */
    private static final String[] CONFIG_FILES = {
            "zombies-break-build.toml",
            "deepunderworld.json",
            "homeostatic-client.toml",
            "homeostatic-common.toml",
            "letmesleep-server.toml",
            "waystones-common.toml",
            "alexsmobs-common.json",
            "alexsmobs/warped_mosco_spawns.json",
            "farmersdelight-common.json",
    };

    private DefaultConfigInstaller() {}

    /**
     * Writes every bundled config onto disk, overwriting whatever was there.
     */
    public static void install() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        for (String fileName : CONFIG_FILES) {
            installOne(configDir, fileName);
        }
    }

    private static void installOne(Path configDir, String fileName) {
        Path target = configDir.resolve(fileName);
        // The leading slash makes the lookup start at the classpath root instead of this class's
        // package.
        String resourcePath = "/default-configs/" + fileName;
        try (InputStream in = DefaultConfigInstaller.class.getResourceAsStream(resourcePath)) {
            if (in == null) {
                // Every entry in CONFIG_FILES is expected to be bundled as a resource.
                LOGGER.warn("mite-be-2: no bundled default config at {}", resourcePath);
                return;
            }
            // Entries like alexsmobs/warped_mosco_spawns.json sit in subfolders, and Files.copy
            // does not create parents, so skipping this fails with an IOException.
            Files.createDirectories(target.getParent());
            // Without REPLACE_EXISTING the copy throws once the file exists, so every later launch
            // would fail to refresh it.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            LOGGER.info("mite-be-2: refreshed config {}", fileName);
        } catch (IOException e) {
            LOGGER.warn("mite-be-2: failed to install default config {}", fileName, e);
        }
    }
}

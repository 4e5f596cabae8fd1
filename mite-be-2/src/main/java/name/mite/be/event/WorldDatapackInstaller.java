/*
 * Copies resources from the mod's classpath into the world's datapacks folder under packId. It
 * then rescans the packs and reloads the server data with that folder pack added to the selection.
 * install has to run before enableAndReload, because the rescan only finds files already on disk.
 * Failures in either step are logged as warnings and are not thrown.
 */
package name.mite.be.event;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;

/** Writes bundled files into a data pack in the world's datapacks folder, and turns that pack on. */
public final class WorldDatapackInstaller {
    private WorldDatapackInstaller() {
    }

    // copies each resourceRoot + relPath from the mod jar to <world>/datapacks/<packId>/<relPath>
    public static void install(Logger logger, MinecraftServer server, String packId, String resourceRoot, String... relPaths) {
        Path pack = server.getWorldPath(LevelResource.ROOT).resolve("datapacks").resolve(packId);
        for (String relPath : relPaths) {
            // The resource path is plain concatenation, so resourceRoot must end with its own
            // slash; for example, a root of "/pack/" plus "pack.mcmeta" gives "/pack/pack.mcmeta".
            try (InputStream in = WorldDatapackInstaller.class.getResourceAsStream(resourceRoot + relPath)) {
                if (in == null) {
                    logger.warn("mite-be-2: bundled file {}{} is missing", resourceRoot, relPath);
                    continue;
                }
                Path target = pack.resolve(relPath);
                // Creates any missing parent folders, so relPaths can point into nested folders.
                Files.createDirectories(target.getParent());
                // Overwrites an existing copy, so each install writes the bundled version again.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // A failed file is logged and the loop goes on with the remaining relPaths.
                logger.warn("mite-be-2: failed to install {} into datapack {}", relPath, packId, e);
            }
        }
    }

    // rescans the datapacks, selects file/<packId> and reloads the server's data
    public static void enableAndReload(Logger logger, MinecraftServer server, String packId) {
        PackRepository packs = server.getPackRepository();
        // Rescans first, so a folder written just before becomes known to the repository.
        packs.reload();
        List<String> selected = new ArrayList<>(packs.getSelectedIds());
        // Folder packs are listed under a "file/" prefix; the contains check keeps the id from
        // being added twice.
        String id = "file/" + packId;
        if (!selected.contains(id)) selected.add(id);
        // The reload runs asynchronously; a failure only produces a warning, and the returned
        // future is not waited on.
        server.reloadResources(selected).exceptionally(e -> {
            logger.warn("mite-be-2: reloading data packs for {} failed", packId, e);
            return null;
        });
    }
}

// Stand-in for Minecraft 26.1 net.minecraft.server.packs.repository.PackRepository: the data packs found (vanilla and each folder of the world's datapacks) and those selected.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class PackRepository {
    private final Path datapacks;
    private final Set<String> available = new LinkedHashSet<>();
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    public PackRepository(Path datapacks) {
        this.datapacks = datapacks;
        reload();
    }

    // A folder with a pack.mcmeta is pack file/<folder>.
    public void reload() {
        available.clear();
        available.add("vanilla");
        if (!Files.isDirectory(datapacks)) return;
        try (Stream<Path> folders = Files.list(datapacks)) {
            folders.filter(dir -> Files.isRegularFile(dir.resolve("pack.mcmeta"))).forEach(dir -> available.add("file/" + dir.getFileName()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Collection<String> getAvailableIds() {
        return List.copyOf(available);
    }

    public Collection<String> getSelectedIds() {
        return List.copyOf(selected);
    }

    // Only packs that are available can be selected.
    public void setSelected(Collection<String> ids) {
        selected.clear();
        ids.stream().filter(available::contains).distinct().forEach(selected::add);
    }
}

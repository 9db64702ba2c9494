// Stand-in for Minecraft's ResourceManager, so the mod can run here; not the real code.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> roots;

    public ResourceManager(List<Path> roots) {
        this.roots = List.copyOf(roots);
    }

    /**
     * Keys drop the folder and suffix (data/ns/loot/a/b.json gives ns:a/b) and values are plain
     * paths, whereas Minecraft keeps ns:loot/a/b.json and returns Resource objects.
     */
    public Map<ResourceLocation, List<Path>> listResourceStacks(String folder, String suffix) {
        Map<ResourceLocation, List<Path>> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path root : roots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.sorted().toList()) {
                    Path dir = ns.resolve(folder);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(suffix) && Files.isRegularFile(f)).sorted().toList()) {
                            String path = dir.relativize(file).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - suffix.length()));
                            found.computeIfAbsent(id, k -> new ArrayList<>()).add(file);
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}

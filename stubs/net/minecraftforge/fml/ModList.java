// Stand-in for Forge's ModList, so the mod can run here; not the real code.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static ModList current;
    private final Set<String> loaded;
    private final String modId;
    private final Path modRoot;

    private ModList(Set<String> loaded, String modId, Path modRoot) {
        this.loaded = loaded;
        this.modId = modId;
        this.modRoot = modRoot;
    }

    public static void setForHost(Set<String> installedMods, String modId, Path modRoot) {
        Set<String> loaded = new HashSet<>(installedMods);
        loaded.addAll(List.of("minecraft", "forge", modId));
        current = new ModList(loaded, modId, modRoot);
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String id) {
        return loaded.contains(id);
    }

    /**
     * Only this mod's own id gets file info in this stub, and every other id gives null; Forge
     * gives file info for any loaded mod.
     */
    public ModFileInfo getModFileById(String id) {
        return id.equals(modId) ? new ModFileInfo(new ModFile(modRoot)) : null;
    }

    public record ModFileInfo(ModFile file) {
        public ModFile getFile() {
            return file;
        }
    }

    public record ModFile(Path root) {
        public Path findResource(String path) {
            return root.resolve(path);
        }
    }
}

// Stand-in for Minecraft's PathPackResources, so the mod can run here; not the real code.
package net.minecraft.server.packs;

import java.nio.file.Path;

public class PathPackResources implements PackResources {
    private final Path root;

    public PathPackResources(String id, Path root, boolean builtin) {
        this.root = root;
    }

    @Override
    public Path root() {
        return root;
    }
}

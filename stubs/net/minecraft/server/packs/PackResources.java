// Stand-in for Minecraft's PackResources, so the mod can run here; not the real code.
package net.minecraft.server.packs;

import java.nio.file.Path;

public interface PackResources {
    Path root();
}

// Stand-in for Minecraft's RepositorySource, so the mod can run here; not the real code.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

public interface RepositorySource {
    void loadPacks(Consumer<Pack> consumer);
}

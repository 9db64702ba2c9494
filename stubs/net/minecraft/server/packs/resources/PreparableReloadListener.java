// Stand-in for Minecraft's PreparableReloadListener, so the mod can run here; not the real code.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reloadForHost(ResourceManager manager);
}

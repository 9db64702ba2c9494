// Stand-in for Minecraft's ServerChunkCache, so the mod can run here; not the real code.
package net.minecraft.server.level;

public class ServerChunkCache {
    private final ThreadedLevelLightEngine lightEngine = new ThreadedLevelLightEngine();

    public ThreadedLevelLightEngine m_7827_() {
        return lightEngine;
    }
}

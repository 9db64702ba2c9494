// Stand-in for Minecraft's ThreadedLevelLightEngine, so the mod can run here; not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.chunk.ChunkAccess;

public class ThreadedLevelLightEngine {
    public final List<ChunkAccess> litChunks = new ArrayList<>();

    public void m_9353_(ChunkAccess chunk, boolean lightCorrect) {
        litChunks.add(chunk);
    }
}

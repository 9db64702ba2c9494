// Stand-in for Minecraft's ChunkAccess, so the mod can run here; not the real code.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
    public boolean lightCorrect;

    public void m_8092_(boolean lightCorrect) {
        this.lightCorrect = lightCorrect;
    }
}

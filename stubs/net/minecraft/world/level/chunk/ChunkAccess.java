// Stand-in for Minecraft's ChunkAccess, so the mod can run here; not the real code.
package net.minecraft.world.level.chunk;

public abstract class ChunkAccess {
    public final int x;
    public final int z;
    public boolean lightCorrect;

    protected ChunkAccess(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public void m_8092_(boolean lightCorrect) {
        this.lightCorrect = lightCorrect;
    }
}

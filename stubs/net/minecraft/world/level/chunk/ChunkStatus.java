// Stand-in for Minecraft's ChunkStatus, so the mod can run here; not the real code.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static final ChunkStatus f_62326_ = new ChunkStatus();
}

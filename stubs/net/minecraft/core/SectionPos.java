// Stand-in for Minecraft's SectionPos, so the mod can run here; not the real code.
package net.minecraft.core;

public final class SectionPos {
    public static int m_123171_(int blockCoord) {
        return blockCoord >> 4;
    }
}

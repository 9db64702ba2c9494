// Stand-in for Minecraft's Mth, so the mod can run here; not the real code.
package net.minecraft.util;

public final class Mth {
    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}

// Stand-in for Minecraft's LevelHeightAccessor, so the mod can run here; not the real code.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_();
}

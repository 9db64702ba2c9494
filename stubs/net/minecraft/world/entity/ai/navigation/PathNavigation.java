// Stand-in for Minecraft's PathNavigation (no paths here), so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public int stops;

    public void m_26573_() {
        stops++;
    }
}

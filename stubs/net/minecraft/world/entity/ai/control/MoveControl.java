// Stand-in for Minecraft's MoveControl, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public void m_6849_(double x, double y, double z, double speed) {}
}

// Stand-in for Minecraft's MoveControl, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.control;

public class MoveControl {
    public double wantedX, wantedY, wantedZ, speed;

    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.speed = speed;
    }
}

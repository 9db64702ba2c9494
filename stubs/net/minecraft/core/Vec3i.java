// Stand-in for Minecraft's Vec3i, so the mod can run here; not the real code.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public boolean m_203195_(Vec3 position, double distance) {
        double dx = x + 0.5 - position.f_82479_, dy = y + 0.5 - position.f_82480_, dz = z + 0.5 - position.f_82481_;
        return dx * dx + dy * dy + dz * dz < distance * distance;
    }

    public boolean equals(Object o) {
        return o instanceof Vec3i v && x == v.x && y == v.y && z == v.z;
    }

    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    /**
     * Prints [x, y, z], unlike Minecraft, which prints the class name with named x, y and z
     * fields.
     */
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}

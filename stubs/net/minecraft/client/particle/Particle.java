// Stand-in for Minecraft's Particle, so the mod can run here; not the real code.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    public final RandomSource f_107223_ = RandomSource.create();
    public double x, y, z, xd, yd, zd;
    public int age;
    public int f_107225_ = 20;
    public float f_107226_;
    public float f_172258_ = 0.98F;
    public float f_107230_ = 1.0F;
    public float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F;
    public boolean removed;

    /**
     * Unlike Minecraft, which adds random spread to the given velocity, this stub stores xd, yd
     * and zd exactly as passed and ignores the level.
     */
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void m_107253_(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    public void m_5989_() {
        if (age++ >= f_107225_) {
            removed = true;
            return;
        }
        yd -= 0.04 * f_107226_;
        x += xd;
        y += yd;
        z += zd;
        xd *= f_172258_;
        yd *= f_172258_;
        zd *= f_172258_;
    }

    public abstract ParticleRenderType m_7556_();
}

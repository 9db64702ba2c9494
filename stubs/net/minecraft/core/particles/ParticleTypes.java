// Stand-in for Minecraft's ParticleTypes, so the mod can run here; not the real code.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false);
}

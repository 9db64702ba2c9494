// Stand-in for Minecraft's ParticleType, so the mod can run here; not the real code.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}

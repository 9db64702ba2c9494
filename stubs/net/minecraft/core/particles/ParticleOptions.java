// Stand-in for Minecraft's ParticleOptions, so the mod can run here; not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
}

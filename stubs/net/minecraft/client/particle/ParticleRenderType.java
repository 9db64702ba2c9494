// Stand-in for Minecraft's ParticleRenderType, so the mod can run here; not the real code.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    f_107430_
}

// Stand-in for Minecraft's MobEffectInstance, so the mod can run here; not the real code.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration) {
    public MobEffect m_19544_() {
        return effect;
    }
}

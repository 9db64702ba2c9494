// Stand-in for Minecraft's MobEffectCategory, so the mod can run here; not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL
}

// Stand-in for Minecraft's MobEffects, so the mod can run here; not the real code.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19614_ = new MobEffect(MobEffectCategory.HARMFUL);
}

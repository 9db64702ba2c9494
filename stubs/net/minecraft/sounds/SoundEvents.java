// Stand-in for Minecraft's SoundEvents, so the mod can run here; not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11668_ = sound("boss_stagger");
    public static final SoundEvent f_11736_ = sound("rest_site");
    public static final SoundEvent f_11769_ = sound("grease_applied");
    public static final SoundEvent f_11772_ = sound("phial_refilled");
    public static final SoundEvent f_12287_ = sound("teleport");

    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}

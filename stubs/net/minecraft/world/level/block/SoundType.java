// Stand-in for Minecraft's SoundType, so the mod can run here; not the real code.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_154654_ = new SoundType();
}

// Stand-in for Minecraft's MapColor, so the mod can run here; not the real code.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283869_ = new MapColor();
}

// Stand-in for Minecraft's Heightmap, so the mod can run here; not the real code.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}

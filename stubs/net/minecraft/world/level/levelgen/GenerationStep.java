// Stand-in for Minecraft's GenerationStep, so the mod can run here; not the real code.
package net.minecraft.world.level.levelgen;

public class GenerationStep {
    public enum Decoration {
        UNDERGROUND_ORES, VEGETAL_DECORATION
    }
}

// Stand-in for Minecraft's PlacedFeature, so the mod can run here; not the real code.
package net.minecraft.world.level.levelgen.placement;

public class PlacedFeature {
}

// Stand-in for Minecraft's VoxelShape, so the mod can run here; not the real code.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}

// Stand-in for Minecraft's CollisionContext, so the mod can run here; not the real code.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}

// Stand-in for Minecraft's ItemLike, so the mod can run here; not the real code.
package net.minecraft.world.level;

public interface ItemLike {
}

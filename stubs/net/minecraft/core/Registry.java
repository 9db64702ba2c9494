// Stand-in for Minecraft's Registry, so the mod can run here; not the real code.
package net.minecraft.core;

public interface Registry<T> {
}

// Stand-in for Minecraft's ProfilerFiller, so the mod can run here; not the real code.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}

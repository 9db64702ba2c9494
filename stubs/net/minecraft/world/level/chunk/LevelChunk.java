// Stand-in for Minecraft's LevelChunk, so the mod can run here; not the real code.
package net.minecraft.world.level.chunk;

public class LevelChunk extends ChunkAccess {}

// Stand-in for Minecraft's SpawnGroupData, so the mod can run here; not the real code.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}

// Stand-in for Minecraft's MobSpawnType, so the mod can run here; not the real code.
package net.minecraft.world.entity;

public enum MobSpawnType {
    STRUCTURE
}

// Stand-in for Minecraft's MobCategory, so the mod can run here; not the real code.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, WATER_CREATURE, MISC
}

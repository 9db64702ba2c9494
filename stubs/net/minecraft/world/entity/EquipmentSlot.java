// Stand-in for Minecraft's EquipmentSlot, so the mod can run here; not the real code.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}

// Stand-in for Minecraft's UseAnim, so the mod can run here; not the real code.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK
}

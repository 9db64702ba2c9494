// Stand-in for Minecraft's ChatFormatting, so the mod can run here; not the real code.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE, GOLD
}

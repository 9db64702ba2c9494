// Stand-in for Minecraft's TooltipFlag, so the mod can run here; not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
}

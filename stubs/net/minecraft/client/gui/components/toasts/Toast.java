// Stand-in for Minecraft's Toast, so the mod can run here; not the real code.
package net.minecraft.client.gui.components.toasts;

public interface Toast {}

// Stand-in for Minecraft's AdvancementToast, so the mod can run here; not the real code.
package net.minecraft.client.gui.components.toasts;

public class AdvancementToast implements Toast {}

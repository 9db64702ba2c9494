// Stand-in for Minecraft's GuiEventListener, so the mod can run here; not the real code.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}

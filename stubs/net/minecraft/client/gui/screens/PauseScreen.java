// Stand-in for Minecraft's PauseScreen, so the mod can run here; not the real code.
package net.minecraft.client.gui.screens;

public class PauseScreen extends Screen {}

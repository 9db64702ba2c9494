// Stand-in for Minecraft's AdvancementsScreen, so the mod can run here; not the real code.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.screens.Screen;

public class AdvancementsScreen extends Screen {}

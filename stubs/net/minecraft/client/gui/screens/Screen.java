// Stand-in for Minecraft's Screen, so the mod can run here; not the real code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen {
    public final List<GuiEventListener> children = new ArrayList<>();
}

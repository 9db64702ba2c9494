// Stand-in for Minecraft's AbstractWidget, so the mod can run here; not the real code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class AbstractWidget implements GuiEventListener {
    private final Component message;

    public AbstractWidget(Component message) {
        this.message = message;
    }

    public Component m_6035_() {
        return message;
    }
}

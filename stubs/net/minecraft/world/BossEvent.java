// Stand-in for Minecraft's BossEvent, so the mod can run here; not the real code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private float progress = 1.0F;
    private boolean visible = true;

    /**
     * Name, colour and overlay are discarded here, and so is the name given to m_6456_, while
     * Minecraft stores them.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {}

    public void m_6456_(Component name) {}

    public float getProgress() {
        return progress;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public boolean isVisible() {
        return visible;
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    public enum BossBarColor {
        PURPLE, YELLOW
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}

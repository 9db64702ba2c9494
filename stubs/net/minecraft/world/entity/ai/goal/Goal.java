// Stand-in for Minecraft's Goal, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() {
        return false;
    }

    public void start() {
    }
}

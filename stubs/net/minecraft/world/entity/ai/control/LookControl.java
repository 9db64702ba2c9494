// Stand-in for Minecraft's LookControl, so the mod can run here; not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {}
}

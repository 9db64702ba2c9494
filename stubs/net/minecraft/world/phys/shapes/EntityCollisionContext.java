// Stand-in for Minecraft's EntityCollisionContext, so the mod can run here; not the real code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public record EntityCollisionContext(Entity entity) implements CollisionContext {
    public Entity m_193113_() {
        return entity;
    }
}

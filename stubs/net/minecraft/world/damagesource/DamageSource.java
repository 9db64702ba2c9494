// Stand-in for Minecraft's DamageSource, so the mod can run here; not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity directEntity, Entity attacker) {
    public Entity m_7639_() {
        return attacker;
    }

    public Entity m_7640_() {
        return directEntity;
    }
}

// Stand-in for Minecraft's AbstractSkeleton, so the mod can run here; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class AbstractSkeleton extends Mob {
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_32166_() {
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22277_, 16).add(Attributes.f_22281_)
                .m_22268_(Attributes.f_22279_, 0.25);
    }

    /**
     * Empty; the real method picks ranged or melee attack goals by held weapon.
     */
    public void m_32164_() {
    }
}

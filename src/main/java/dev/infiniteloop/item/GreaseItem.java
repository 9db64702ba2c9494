/*
 * Grease items pair an on-hit effect with a particle supplier. ItemEvents calls applyOnHit on the
 * victim when a weapon's grease is active.
 */
package dev.infiniteloop.item;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

public class GreaseItem extends Item {
    public enum Effect {
        NONE,
        FIRE,
        POISON
    }

    private static final int FIRE_SECONDS = 5;
    private static final int POISON_TICKS = 100;

    private final Effect effect;
    /**
     * Held as a supplier and resolved on each particle() call, so the particle need not exist when
     * the item is constructed.
     */
    private final Supplier<? extends ParticleOptions> particle;

    public GreaseItem(Effect effect, Supplier<? extends ParticleOptions> particle, Properties properties) {
        super(properties);
        this.effect = effect;
        this.particle = particle;
    }

    public ParticleOptions particle() {
        return particle.get();
    }

    public void applyOnHit(LivingEntity target) {
        switch (effect) {
            // FIRE sets the target alight for FIRE_SECONDS; POISON adds a poison effect lasting
            // POISON_TICKS (100 ticks is 5 seconds at 20 ticks per second).
            case FIRE -> target.m_20254_(FIRE_SECONDS);
            case POISON -> target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS));
            // NONE applies nothing.
            default -> {
            }
        }
    }
}

// Stand-in for Iron's Spells' ParticleRegistry, so the mod can run here; not the real code.
package io.redspace.ironsspellbooks.registries;

import java.util.function.Supplier;
import net.minecraft.core.particles.SimpleParticleType;

public class ParticleRegistry {
    public static final Supplier<SimpleParticleType> BLOOD_PARTICLE = type();
    public static final Supplier<SimpleParticleType> FIRE_PARTICLE = type();
    public static final Supplier<SimpleParticleType> UNSTABLE_ENDER_PARTICLE = type();
    public static final Supplier<SimpleParticleType> CLEANSE_PARTICLE = type();
    public static final Supplier<SimpleParticleType> SNOWFLAKE_PARTICLE = type();
    public static final Supplier<SimpleParticleType> ELECTRICITY_PARTICLE = type();
    public static final Supplier<SimpleParticleType> ACID_PARTICLE = type();

    /**
     * Each call makes one unregistered particle type and a supplier fixed to it, unlike the mod's
     * entries, which come from a registry.
     */
    private static Supplier<SimpleParticleType> type() {
        SimpleParticleType type = new SimpleParticleType(false);
        return () -> type;
    }
}

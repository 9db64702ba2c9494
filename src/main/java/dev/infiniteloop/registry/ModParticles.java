/*
 * Registers the mod's only particle type, boss_fog, on a deferred particle register. The type is a
 * SimpleParticleType built with false, made through an anonymous subclass with an empty body.
 * PARTICLE_TYPES has to be registered for BOSS_FOG.get() to resolve.
 */
package dev.infiniteloop.registry;

import dev.infiniteloop.InfiniteLoop;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, InfiniteLoop.MOD_ID);

    public static final RegistryObject<SimpleParticleType> BOSS_FOG =
            PARTICLE_TYPES.register("boss_fog", () -> new SimpleParticleType(false) {});

    private ModParticles() {
    }
}

/*
 * Defines a client fog particle and the provider that creates it. The provider hands its sprite
 * set to each new particle, and the constructor sets fixed and randomised values and picks an
 * initial sprite. Each tick, after the superclass update, the particle passes the same set to
 * m_108339_ again.
 */
package dev.infiniteloop.client;

import javax.annotation.Nonnull;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public class BossFogParticle extends TextureSheetParticle {
    private final SpriteSet sprites;

    protected BossFogParticle(ClientLevel level,
                              double x, double y, double z,
                              double xd, double yd, double zd,
                              SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        // 摩擦、重力、尺寸、寿命与不透明度
        this.f_172258_ = 0.04F;
        this.f_107226_ = 0.05F;
        // A fixed base of 0.05 plus a random share scaled by 0.15, so each particle gets its own
        // value.
        this.f_107663_ = 0.05F + f_107223_.m_188501_() * 0.15F;
        // A base of 24 plus a random integer bounded by 12, so particles created together do not
        // all share one value.
        this.f_107225_ = 24 + f_107223_.m_188503_(12);
        this.f_107230_ = 1.0F;
        this.m_107253_(0.92F, 0.97F, 1.0F);
        // Called once here so the particle already has a sprite before its first tick.
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Repeated after the superclass update so the sprite is chosen again from the set on every
        // tick.
        m_108339_(sprites);
    }

    @Nonnull
    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;
    }

    /**
     * Holds only the sprite set; its canonical constructor is the factory that ClientSetup passes
     * as BossFogParticle.Provider::new.
     */
    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(@Nonnull SimpleParticleType type,
                                @Nonnull ClientLevel level,
                                double x, double y, double z,
                                double xd, double yd, double zd) {
            return new BossFogParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}

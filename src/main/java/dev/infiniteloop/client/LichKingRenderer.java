/*
 * Renders the Lich King boss with vanilla skeleton model layers and a humanoid armor layer built
 * from two further skeleton layers. The model is scaled uniformly by 1.15 and uses the shared boss
 * skeleton texture.
 */
package dev.infiniteloop.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.LichKingEntity;

import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class LichKingRenderer extends HumanoidMobRenderer<LichKingEntity, SkeletonModel<LichKingEntity>> {
    private static final float SCALE = 1.15F;
    /**
     * requireNonNull makes class initialisation fail at once if the call returns null, instead of
     * passing null on to rendering.
     */
    private static final ResourceLocation TEXTURE = Objects.requireNonNull(ResourceLocation.m_214293_(InfiniteLoop.MOD_ID, "textures/entity/boss_skeleton.png"));

    public LichKingRenderer(EntityRendererProvider.Context context) {
        // 0.5F is the shadow radius passed to the humanoid mob renderer.
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 0.5F);

        this.m_115326_(new HumanoidArmorLayer<>(
                this,
                new SkeletonModel<>(context.m_174023_(ModelLayers.f_171238_)),
                new SkeletonModel<>(context.m_174023_(ModelLayers.f_171239_)),
                context.m_266367_()
        ));
    }

    @Override
    protected void m_7546_(@Nonnull LichKingEntity entity, @Nonnull PoseStack poseStack, float partialTick) {
        // All three axes use the same factor, which keeps proportions; for example, a model 2.0
        // units tall renders 2.3 units tall.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
    }

    @Nonnull
    @Override
    public ResourceLocation m_5478_(@Nonnull LichKingEntity entity) {
        // Every entity gets the same texture, the same path that LastKnightRenderer uses.
        return TEXTURE;
    }
}

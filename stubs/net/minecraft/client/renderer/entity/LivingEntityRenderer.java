// Stand-in for Minecraft's LivingEntityRenderer, so the mod can run here; not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    public final M model;
    public final List<RenderLayer<T, M>> layers = new ArrayList<>();

    /**
     * The shadow radius is ignored here, whereas Minecraft's renderer keeps it as the entity's
     * shadow size.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {}

    public void renderForHost(T entity, PoseStack poseStack, float partialTick) {
        m_7546_(entity, poseStack, partialTick);
    }
}

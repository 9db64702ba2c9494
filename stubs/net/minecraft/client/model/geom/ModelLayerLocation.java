// Stand-in for Minecraft's ModelLayerLocation, so the mod can run here; not the real code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {}

// Stand-in for Minecraft's ModelLayers, so the mod can run here; not the real code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171236_ = skeleton("main");
    public static final ModelLayerLocation f_171238_ = skeleton("inner_armor");
    public static final ModelLayerLocation f_171239_ = skeleton("outer_armor");

    private static ModelLayerLocation skeleton(String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", "skeleton"), layer);
    }
}

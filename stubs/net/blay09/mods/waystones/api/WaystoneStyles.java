// Stand-in for Waystones' WaystoneStyles, so the mod can run here; not the real code.
package net.blay09.mods.waystones.api;

import net.minecraft.resources.ResourceLocation;

public class WaystoneStyles {
    public static final ResourceLocation DEFAULT = new ResourceLocation("waystones", "waystone");
}

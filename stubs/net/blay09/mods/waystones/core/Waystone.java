// Stand-in for Waystones' waystone, so the mod can run here; not the real code.
package net.blay09.mods.waystones.core;

import net.blay09.mods.waystones.api.IMutableWaystone;
import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Holds only dimension, position, style and name, fewer fields than the mod's Waystone.
 */
public class Waystone implements IWaystone, IMutableWaystone {
    public final ResourceKey<Level> dimension;
    public final BlockPos pos;
    public final ResourceLocation style;
    public String name = "";

    public Waystone(ResourceKey<Level> dimension, BlockPos pos, ResourceLocation style) {
        this.dimension = dimension;
        this.pos = pos;
        this.style = style;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
}

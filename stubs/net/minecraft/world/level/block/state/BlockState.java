// Stand-in for Minecraft's BlockState, so the mod can run here; not the real code.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tag checks use the static tags map, empty by default, rather than Minecraft's loaded tags.
 */
public class BlockState {
    public static Map<TagKey<Block>, Set<ResourceLocation>> tags = Map.of();
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public boolean m_280296_() {
        return !m_60795_() && block.occludes();
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        Set<ResourceLocation> ids = tags.get(tag);
        return ids != null && ids.contains(ForgeRegistries.BLOCKS.getKey(block));
    }
}

// Stand-in for Minecraft's StructureTemplate, so the mod can run here; not the real code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps only each block's offset and palette name, so block properties, block entities and
 * entities are dropped; placement ignores settings, pivot and random, skips unknown ids and
 * records each origin in placements.
 */
public class StructureTemplate {
    public final int[] size = new int[3];
    public final List<BlockPos> placements = new ArrayList<>();
    private final List<BlockPos> blockPositions = new ArrayList<>();
    private final List<ResourceLocation> blockIds = new ArrayList<>();

    @SuppressWarnings("unchecked")
    StructureTemplate(Map<String, Object> nbt) {
        List<Object> s = (List<Object>) nbt.getOrDefault("size", List.of(0, 0, 0));
        for (int i = 0; i < 3; i++) size[i] = (Integer) s.get(i);
        List<Object> palette = (List<Object>) nbt.getOrDefault("palette", List.of());
        for (Object o : (List<Object>) nbt.getOrDefault("blocks", List.of())) {
            Map<String, Object> b = (Map<String, Object>) o;
            List<Object> p = (List<Object>) b.get("pos");
            Map<String, Object> state = (Map<String, Object>) palette.get((Integer) b.get("state"));
            blockPositions.add(new BlockPos((Integer) p.get(0), (Integer) p.get(1), (Integer) p.get(2)));
            blockIds.add(new ResourceLocation((String) state.get("Name")));
        }
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        placements.add(pos);
        for (int i = 0; i < blockIds.size(); i++) {
            ResourceLocation id = blockIds.get(i);
            Block block = id.toString().equals("minecraft:air") ? Blocks.f_50016_ : ForgeRegistries.BLOCKS.getValue(id);
            BlockPos at = blockPositions.get(i);
            if (block != null) level.setBlock(pos.m_7918_(at.m_123341_(), at.m_123342_(), at.m_123343_()), block.m_49966_(), flags);
        }
        return true;
    }
}

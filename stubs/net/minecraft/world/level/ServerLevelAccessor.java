// Stand-in for Minecraft's ServerLevelAccessor, so the mod can run here; not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor extends BlockGetter, LevelHeightAccessor {
    DifficultyInstance m_6436_(BlockPos pos);

    boolean setBlock(BlockPos pos, BlockState state, int flags);
}

// Stand-in for Minecraft's Block, so the mod can run here; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * One fixed default state per block; faces compare whole-block occlusion flags, not Minecraft's
 * occlusion shapes.
 */
public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    public static boolean m_152444_(BlockState state, BlockGetter level, BlockPos pos, Direction side, BlockPos neighbour) {
        BlockState adjacent = level.m_8055_(neighbour);
        return !state.getBlock().m_6104_(state, adjacent, side) && !adjacent.getBlock().occludes();
    }
}

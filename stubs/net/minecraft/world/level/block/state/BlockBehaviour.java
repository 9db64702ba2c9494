// Stand-in for Minecraft's BlockBehaviour, so the mod can run here; not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Only the occlusion flag from Properties is kept, and it alone sets shade (0.2 when occluding,
 * otherwise 1.0) and skylight passing, whereas Minecraft derives both from block shape; all other
 * property setters are ignored and every fluid state is empty.
 */
public abstract class BlockBehaviour {
    private final boolean occludes;

    protected BlockBehaviour(Properties properties) {
        this.occludes = properties.occludes;
    }

    public boolean occludes() {
        return occludes;
    }

    public FluidState getFluidState(BlockState state) {
        return FluidState.EMPTY;
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_60795_() ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return m_5939_(state, level, pos, context);
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return occludes ? 0.2F : 1.0F;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !occludes;
    }

    public boolean m_6104_(BlockState state, BlockState adjacent, Direction side) {
        return false;
    }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg);
    }

    public static class Properties {
        private boolean occludes = true;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_60955_() {
            occludes = false;
            return this;
        }

        public Properties m_60922_(StateArgumentPredicate<net.minecraft.world.entity.EntityType<?>> predicate) {
            return this;
        }

        public Properties m_60960_(StatePredicate predicate) {
            return this;
        }

        public Properties m_60971_(StatePredicate predicate) {
            return this;
        }
    }
}

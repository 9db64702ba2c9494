/*
 * Defines a fog block whose collision depends on who touches it. Non-player entities meet a full
 * cube, and players do too only while BossFogPlayers reports them locked. Unlocked players and
 * contexts without an entity pass through. The shape returned by m_5909_ is empty in every
 * context. On each animate tick, two drifting fog particles are spawned on randomly chosen faces
 * that are visible against their neighbours.
 */
package dev.infiniteloop.boss.fog;

import dev.infiniteloop.registry.ModParticles;

import java.util.ArrayList;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The same block walls in locked players while letting unlocked players walk through, because the
 * tag is read on every collision query.
 */
public class BossFogBlock extends Block {

    public BossFogBlock() {
        // The three predicate lambdas return false for every state, level and position.
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283869_)
                .m_60913_(-1.0F, 3600000.0F)
                .m_60918_(SoundType.f_154654_)
                .m_60955_()
                .m_60922_((state, level, pos, type) -> false)
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false));
    }

    @Nonnull
    @Override
    public VoxelShape m_5939_(@Nonnull BlockState state, @Nonnull BlockGetter level,
            @Nonnull BlockPos pos, @Nonnull CollisionContext context) {
        // A context that is not an EntityCollisionContext, or has no entity, gets the empty shape.
        // Only an actual entity can be blocked.
        Entity entity = context instanceof EntityCollisionContext entityContext ? entityContext.m_193113_() : null;
        if (entity == null) {
            return Shapes.m_83040_();
        }
        // Every entity that is not a player, mobs included, falls through to the full cube.
        if (entity instanceof Player player) {
            return BossFogPlayers.isLockedByBossFog(player) ? Shapes.m_83144_() : Shapes.m_83040_();
        }
        return Shapes.m_83144_();
    }

    @Nonnull
    @Override
    public VoxelShape m_5909_(@Nonnull BlockState state, @Nonnull BlockGetter level,
            @Nonnull BlockPos pos, @Nonnull CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public float m_7749_(@Nonnull BlockState state, @Nonnull BlockGetter level, @Nonnull BlockPos pos) {
        return 1.0F;
    }

    @Override
    public boolean m_7420_(@Nonnull BlockState state, @Nonnull BlockGetter level, @Nonnull BlockPos pos) {
        return true;
    }

    @Override
    public boolean m_6104_(@Nonnull BlockState state, @Nonnull BlockState adjacentBlockState,
            @Nonnull Direction side) {
        // Returns true against another block of this type, so neighbouring fog blocks share hidden
        // faces. Any other neighbour defers to Block's default.
        return adjacentBlockState.m_60713_(this) || super.m_6104_(state, adjacentBlockState, side);
    }

    @Override
    public void m_214162_(@Nonnull BlockState state, @Nonnull Level level, @Nonnull BlockPos pos,
            @Nonnull RandomSource random) {
        // Keeps only sides that pass m_152444_ against the neighbour in that direction. When no
        // side passes, nothing spawns.
        var visibleSides = new ArrayList<Direction>();
        for (Direction side : Direction.values()) {
            if (m_152444_(state, level, pos, side, pos.m_121945_(side))) {
                visibleSides.add(side);
            }
        }
        if (visibleSides.isEmpty()) {
            return;
        }

        // Each particle picks its side independently. Its drift is 0.0025 times the side's x and z
        // values plus jitter within ±0.00075, and ±0.001 on y, so UP and DOWN faces get no outward
        // push.
        for (int i = 0; i < 2; i++) {
            Direction side = visibleSides.get(random.m_188503_(visibleSides.size()));
            Vec3 offset = surfaceOffset(pos, side, random);
            Vec3 drift = new Vec3(
                    side.m_122429_() * 0.0025 + (random.m_188500_() - 0.5) * 0.0015,
                    (random.m_188500_() - 0.5) * 0.0020,
                    side.m_122431_() * 0.0025 + (random.m_188500_() - 0.5) * 0.0015
            );
            level.m_7106_(
                    ModParticles.BOSS_FOG.get(),
                    offset.f_82479_,
                    offset.f_82480_,
                    offset.f_82481_,
                    drift.f_82479_,
                    drift.f_82480_,
                    drift.f_82481_
            );
        }
    }

    /**
     * In-face coordinates stay 0.08 from each edge (0.08 + r·0.84), and side-face heights span
     * 0.12 to 0.88. The face coordinate sits 0.01 below the lower corner, or 0.003 past the upper
     * one (UP uses 1.01). Example: pos (10, 64, 5), EAST, every r = 0.5 gives (11.003, 64.5, 5.5).
     */
    private static Vec3 surfaceOffset(BlockPos pos, Direction side, RandomSource random) {
        double inset = 0.08;
        double face = 1.003;
        double rx = inset + random.m_188500_() * (1.0 - inset * 2.0);
        double ry = 0.12 + random.m_188500_() * 0.76;
        double rz = inset + random.m_188500_() * (1.0 - inset * 2.0);

        return switch (side) {
            case DOWN -> new Vec3(pos.m_123341_() + rx, pos.m_123342_() - 0.01, pos.m_123343_() + rz);
            case UP -> new Vec3(pos.m_123341_() + rx, pos.m_123342_() + 1.01, pos.m_123343_() + rz);
            case NORTH -> new Vec3(pos.m_123341_() + rx, pos.m_123342_() + ry, pos.m_123343_() - 0.01);
            case SOUTH -> new Vec3(pos.m_123341_() + rx, pos.m_123342_() + ry, pos.m_123343_() + face);
            case WEST -> new Vec3(pos.m_123341_() - 0.01, pos.m_123342_() + ry, pos.m_123343_() + rz);
            case EAST -> new Vec3(pos.m_123341_() + face, pos.m_123342_() + ry, pos.m_123343_() + rz);
        };
    }
}

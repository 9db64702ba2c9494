// Stand-in for Minecraft's Level, so the mod can run here; not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * Keeps blocks in a map keyed by packed position, reading absent keys as Blocks.f_50016_ and
 * removing the key when that block is set, and creates chunks on first request. Sounds and
 * particles are only recorded in the public lists, and setBlock ignores its flags, so nothing is
 * heard or shown and no neighbour updates happen as in Minecraft.
 */
public class Level implements BlockGetter, LevelHeightAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(Registries.f_256858_, new ResourceLocation("overworld"));

    public record PlayedSound(BlockPos pos, SoundEvent sound) {}
    public record ShownParticle(ParticleOptions type, double y, int count) {}

    public final boolean f_46443_;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ShownParticle> particles = new ArrayList<>();
    protected int minY = -64;
    protected int height = 384;
    protected long gameTime;
    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public int m_141937_() {
        return minY;
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= minY && pos.m_123342_() < minY + height;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos.m_121878_());
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos)) return false;
        if (state.m_60795_()) blocks.remove(pos.m_121878_());
        else blocks.put(pos.m_121878_(), state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public FluidState m_6425_(BlockPos pos) {
        BlockState state = m_8055_(pos);
        return state.getBlock().getFluidState(state);
    }

    /**
     * Scans down from the top for any block other than Blocks.f_50016_ and ignores the heightmap
     * type, whereas Minecraft reads a stored heightmap that for this type skips leaves.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = minY + height - 1; y >= minY; y--) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) {
                return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
            }
        }
        return new BlockPos(pos.m_123341_(), minY, pos.m_123343_());
    }

    public LevelChunk m_6325_(int x, int z) {
        return chunks.computeIfAbsent(((long) x << 32) | (z & 0xFFFFFFFFL), k -> new LevelChunk());
    }

    public ChunkAccess m_6522_(int x, int z, ChunkStatus status, boolean load) {
        return m_6325_(x, z);
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public List<Entity> entitiesForHost() {
        return entities;
    }

    public void removeEntityForHost(Entity entity) {
        entities.remove(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && box.intersects(e.m_20191_()) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !e.isRemoved()) players.add(p);
        return players;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(pos, sound));
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new ShownParticle(type, y, 1));
    }
}

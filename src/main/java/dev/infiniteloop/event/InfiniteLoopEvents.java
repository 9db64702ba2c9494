/*
 * Connects several server-side behaviours to Forge events. On first login the player is moved once
 * into the Mystic Forest dimension at a random surface spot. A player's death resets nearby boss
 * fights. The equipment reload listener is registered, and newly spawned zombies and skeletons are
 * dressed from ENTRIES, which gives gear only in dimensions with at least one loaded entry. The
 * joined flag and the chosen position are kept in the player's persisted NBT compound.
 */
package dev.infiniteloop.event;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.boss.LichKingEntity;
import dev.infiniteloop.data.DimensionMobEquipmentConfigLoader;
import dev.infiniteloop.data.DimensionMobEquipmentEntry;
import dev.infiniteloop.world.dimension.ModDimensions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfiniteLoopEvents {

    /**
     * This boolean in the persisted compound limits the first-login move to a single time per
     * player.
     */
    private static final String JOINED_KEY = "infiniteloop_is_joined";

    // Where the player first joined Mystic Forest.
    private static final String JOINED_POS_KEY = "infiniteloop_joined_pos";

    // Radius around a dying player in which living bosses reset their fight.
    private static final double BOSS_RESET_RADIUS = 64.0;
    /**
     * Each probe picks x and z from -128 to 127, because a random value below 256 is shifted down
     * by 128.
     */
    private static final int SPAWN_SEARCH_RADIUS = 128;
    private static final int SPAWN_SEARCH_ATTEMPTS = 16;

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;

        MinecraftServer server = serverPlayer.m_20194_();
        // When there is no server or no forest dimension, first-join setup is skipped with the
        // flag still unset, so it is tried again at the next login.
        if (server == null) return;

        ServerLevel forestWorld = server.m_129880_(ModDimensions.MYSTIC_FOREST);
        if (forestWorld == null) return;

        CompoundTag data = serverPlayer.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        if (!data.m_128471_(JOINED_KEY)) {
            data.m_128379_(JOINED_KEY, true);
            BlockPos spawnPos = findRandomSurface(forestWorld, forestWorld.m_213780_());
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("posX", spawnPos.m_123341_());
            posTag.m_128405_("posY", spawnPos.m_123342_());
            posTag.m_128405_("posZ", spawnPos.m_123343_());
            data.m_128365_(JOINED_POS_KEY, posTag);
            // The compound is stored back under the persisted key so the flag and position are
            // kept on the player's data.
            serverPlayer.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, data);
            // The player is placed at the block centre (x + 0.5, z + 0.5) on the found surface.
            // Motion is then zeroed, and the forest dimension and spawn position are passed to the
            // player with a zero angle.
            serverPlayer.m_8999_(forestWorld,
                    spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                    0f, 0f);
            serverPlayer.m_20334_(0, 0, 0);
            serverPlayer.m_183634_();
            serverPlayer.m_9158_(ModDimensions.MYSTIC_FOREST, spawnPos, 0f, true, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // The search area is the player's bounding box grown by 64 blocks on every side. Only
        // bosses that pass the LivingEntity predicate given to the query are reset.
        AABB nearby = player.m_20191_().m_82400_(BOSS_RESET_RADIUS);
        // Each boss type is queried separately, so a death with no boss in range does nothing.
        for (LichKingEntity boss : level.m_6443_(LichKingEntity.class, nearby, LivingEntity::m_6084_)) {
            boss.resetFight();
        }
        for (LastKnightEntity boss : level.m_6443_(LastKnightEntity.class, nearby, LivingEntity::m_6084_)) {
            boss.resetFight();
        }
    }

    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        // A new loader is registered on every reload event, and its apply replaces ENTRIES each
        // time.
        event.addListener(new DimensionMobEquipmentConfigLoader());
    }

    /**
     * At LOWEST priority, other listeners handle the event before this one cancels it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMobSpawn(MobSpawnEvent.FinalizeSpawn event) {
        Mob entity = event.getEntity();
        // Bosses are left as they spawn.
        if (entity instanceof LichKingEntity || entity instanceof LastKnightEntity) return;
        if (entity instanceof Zombie || entity instanceof Skeleton) {
            // The mob's own spawn setup (a skeleton's bow) runs first, and the event is canceled so
            // that the host does not run it again over the configured gear.
            entity.m_6518_(event.getLevel(), event.getDifficulty(), event.getSpawnType(), event.getSpawnData(), event.getSpawnTag());
            event.setCanceled(true);
            equipMob(entity);
        }
    }

    /**
     * Returns null when no entry targets the level's dimension. Otherwise it picks uniformly among
     * the matching entries; for example, three matches give each a one-in-three chance, and a
     * duplicated entry counts twice.
     */
    static DimensionMobEquipmentEntry getRandomEquipment(Level level) {
        List<DimensionMobEquipmentEntry> pool = DimensionMobEquipmentConfigLoader.ENTRIES.stream()
                .filter(e -> e.dimension().equals(level.m_46472_()))
                .toList();
        if (pool.isEmpty()) return null;
        return pool.get(level.m_213780_().m_188503_(pool.size()));
    }

    /**
     * All five slots are overwritten with the configured items, so the weapon set by the mob's own
     * spawn setup is replaced. A mob is left as it spawned when no entry matches.
     */
    static void equipMob(LivingEntity mob) {
        Level level = mob.m_9236_();
        DimensionMobEquipmentEntry equipment = getRandomEquipment(level);
        if (equipment == null) return;

        mob.m_8061_(EquipmentSlot.HEAD,  new ItemStack(equipment.helmet()));
        mob.m_8061_(EquipmentSlot.CHEST, new ItemStack(equipment.chestplate()));
        mob.m_8061_(EquipmentSlot.LEGS,  new ItemStack(equipment.leggings()));
        mob.m_8061_(EquipmentSlot.FEET,  new ItemStack(equipment.boots()));
        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(equipment.weapon()));
    }

    /** 16 random heightmap probes over a 256×256 square around the origin; the first column without
     *  fluid, with a solid block below and three blocks of air wins. Each probe loads its chunk via
     *  a blocking request. Falls back to the origin column's surface, or (0, 64, 0). */
    public static BlockPos findRandomSurface(ServerLevel level, RandomSource random) {
        // At most 16 probes are made, and the first one that passes every check is returned, so
        // later columns are never loaded.
        for (int i = 0; i < SPAWN_SEARCH_ATTEMPTS; i++) {
            int x = random.m_188503_(SPAWN_SEARCH_RADIUS * 2) - SPAWN_SEARCH_RADIUS;
            int z = random.m_188503_(SPAWN_SEARCH_RADIUS * 2) - SPAWN_SEARCH_RADIUS;
            BlockPos pos = surfaceAt(level, x, z);
            // The heightmap ignores leaves, so a probe can land on ground beneath a canopy. The
            // checks then reject spots that are wet, lack solid footing or have less than three
            // blocks of headroom.
            if (pos != null
                    && level.m_6425_(pos).m_76178_()                    // нет жидкости
                    && level.m_8055_(pos.m_7495_()).m_280296_()        // твёрдый блок
                    && level.m_8055_(pos).m_60795_()                   // 3 блока воздуха
                    && level.m_8055_(pos.m_6630_(1)).m_60795_()
                    && level.m_8055_(pos.m_6630_(2)).m_60795_()) {
                return pos;
            }
        }
        // The fallback column is not checked for fluid or headroom. (0, 64, 0) is used only when
        // even that column reports no surface.
        BlockPos fallback = surfaceAt(level, 0, 0);
        return fallback != null ? fallback : new BlockPos(0, 64, 0);
    }

    private static BlockPos surfaceAt(ServerLevel level, int x, int z) {
        // Shifting right by 4 floors toward negative infinity, so block x = -1 maps to chunk -1
        // and x = 127 maps to chunk 7.
        level.m_6522_(x >> 4, z >> 4, ChunkStatus.f_62326_, true);
        // Only the x and z of the position matter here; the heightmap supplies the y.
        BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
        // An empty column reports the minimum build height — not a surface anyone can stand on.
        return surface.m_123342_() > level.m_141937_() ? surface : null;
    }

}

package dev.infiniteloop.world.dimension;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.compat.Waystones;
import dev.infiniteloop.registry.ModEntities;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ThreadedLevelLightEngine;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

/**
 * Арена Последнего Рыцаря: здание из шаблона, waystone и босс в отдельном измерении.
 * Что уже сделано, хранится в {@link ArenaState}.
 */
public final class LastKnightArena {

    /** Минимальный угол шаблона арены. */
    public static final BlockPos ORIGIN = new BlockPos(-3, 103, -47);

    /** Размер шаблона (x: -3..46, y: 103..115, z: -47..-19). */
    public static final BlockPos SIZE = new BlockPos(50, 13, 29);

    /** Точка появления игрока на арене. */
    public static final double PLAYER_X = 43.5;
    public static final double PLAYER_Y = 104.0;
    public static final double PLAYER_Z = -32.5;
    /** yaw 90 — взгляд на запад (-X), в сторону босса. */
    public static final float PLAYER_YAW = 90f;

    /** Waystone арены, ставится с именем {@link #WAYSTONE_NAME}. */
    public static final BlockPos WAYSTONE = new BlockPos(40, 104, -31);
    public static final String WAYSTONE_NAME = "Последний Рыцарь";

    /** Точка появления босса, лицом к игроку (yaw -90 — взгляд на восток). */
    public static final double BOSS_X = 20.5;
    public static final double BOSS_Y = 104.0;
    public static final double BOSS_Z = -32.5;
    public static final float BOSS_YAW = -90;

    private static final ResourceLocation TEMPLATE =
            Objects.requireNonNull(ResourceLocation.m_214293_(InfiniteLoop.MOD_ID, "last_knight_arena"));
    /**
     * This is the saved data name. Changing it loses the stored flags, and the arena would be
     * placed again.
     */
    private static final String STATE_ID = "infiniteloop_last_knight_arena";

    /** Флаги установки блоков шаблона: 2 | 32, без обновления соседей (1). */
    private static final int PLACE_FLAGS = 2 | 32;

    private LastKnightArena() {}

    /** Бокс арены по {@link #ORIGIN} и {@link #SIZE}. */
    public static AABB bounds() {
        // The max corner is ORIGIN + SIZE, one past the last block. For x that is -3..47, covering
        // blocks -3..46.
        return new AABB(ORIGIN.m_123341_(), ORIGIN.m_123342_(), ORIGIN.m_123343_(),
                ORIGIN.m_123341_() + SIZE.m_123341_(), ORIGIN.m_123342_() + SIZE.m_123342_(),
                ORIGIN.m_123343_() + SIZE.m_123343_());
    }

    /**
     * One ArenaState per level under STATE_ID. A fresh state has every flag false and no boss.
     */
    private static ArenaState state(ServerLevel level) {
        return level.m_8895_().m_164861_(ArenaState::load, ArenaState::new, STATE_ID);
    }

    /** Ставит шаблон, пересчитывает свет и ставит waystone — каждое по одному разу. */
    public static void ensurePlaced(ServerLevel level) {
        // Each flag is set and saved only after its step ran. Repeated calls skip finished steps
        // and retry the rest, so the waystone is attempted on every call until it succeeds.
        ArenaState state = state(level);
        if (!state.placed) {
            Optional<StructureTemplate> template =
                    level.m_215082_().m_230407_(TEMPLATE);
            if (template.isEmpty()) {
                InfiniteLoop.LOGGER.error("Arena template {} not found", TEMPLATE);
                // A missing template aborts the whole call, so lighting and the waystone wait
                // until the template exists.
                return;
            }
            template.get().m_230328_(level, ORIGIN, ORIGIN, new StructurePlaceSettings(),
                    level.m_213780_(), PLACE_FLAGS);
            state.placed = true;
            state.m_77762_();
        }
        // После установки шаблона пересчитываем свет в чанках арены.
        if (!state.lit) {
            relight(level);
            state.lit = true;
            state.m_77762_();
        }
        // Флаг waystone ставится, только если установка удалась.
        if (!state.waystone && Waystones.placeNamed(level, WAYSTONE, WAYSTONE_NAME)) {
            state.waystone = true;
            state.m_77762_();
        }
    }

    /** Пересчитывает свет во всех чанках, которые накрывает арена. */
    private static void relight(ServerLevel level) {
        ThreadedLevelLightEngine lights = level.m_7726_().m_7827_();
        int minCX = SectionPos.m_123171_(ORIGIN.m_123341_());
        // The -1 makes the bound the last block inside the template. Here that gives chunk x -1..2
        // and z -3..-2, 8 chunks in all.
        int maxCX = SectionPos.m_123171_(ORIGIN.m_123341_() + SIZE.m_123341_() - 1);
        int minCZ = SectionPos.m_123171_(ORIGIN.m_123343_());
        int maxCZ = SectionPos.m_123171_(ORIGIN.m_123343_() + SIZE.m_123343_() - 1);
        for (int cx = minCX; cx <= maxCX; cx++) {
            for (int cz = minCZ; cz <= maxCZ; cz++) {
                LevelChunk chunk = level.m_6325_(cx, cz);
                chunk.m_8092_(true);
                lights.m_9353_(chunk, true);
            }
        }
    }

    /** Спавнит рыцаря, если живого в арене нет. */
    public static void ensureBoss(ServerLevel level) {
        ArenaState state = state(level);

        // Only living knights inside bounds() are found. A knight that left the box counts as
        // absent, and with a known UUID a new one may be spawned.
        if (!level.m_6443_(LastKnightEntity.class, bounds(), LivingEntity::m_6084_).isEmpty()) {
            return;
        }
        // Если UUID известен, но чанк точки спавна не загружен — босс может быть просто
        // не подгружен, ничего не делаем. Если загружен и босса нет — считаем, что он пропал.
        if (state.boss != null) {
            if (!level.m_46749_(BlockPos.m_274561_(BOSS_X, BOSS_Y, BOSS_Z))) {
                return;
            }
            InfiniteLoop.LOGGER.warn("Arena boss {} is gone, spawning a new one", state.boss);
            state.boss = null;
            state.m_77762_();
        }

        LastKnightEntity boss = ModEntities.LAST_KNIGHT.get().m_20615_(level);
        // If creation returns null nothing is spawned, and any UUID cleared above stays cleared.
        if(boss == null) return;
        boss.m_7678_(BOSS_X, BOSS_Y, BOSS_Z, BOSS_YAW, 0f);
        // Финализация спавна как для структурного моба.
        boss.m_6518_(level, level.m_6436_(boss.m_20183_()), MobSpawnType.STRUCTURE, null, null);
        // Head and body yaw are set as well, so the whole boss faces east toward the player.
        boss.m_5616_(BOSS_YAW);
        boss.m_5618_(BOSS_YAW);
        level.m_7967_(boss);

        // Recorded so that onBossDied and later ensureBoss calls can tell this knight apart.
        state.boss = boss.m_20148_();
        state.m_77762_();
    }

    /** Сбрасывает UUID босса в состоянии арены, если умер именно он. */
    public static void onBossDied(LastKnightEntity boss) {
        if (!(boss.m_9236_() instanceof ServerLevel level)) return;
        // Knights dying in other dimensions leave this arena's state alone.
        if (level.m_46472_() != ModDimensions.LAST_KNIGHT_ARENA) return;
        ArenaState state = state(level);
        // Only the recorded knight clears the UUID. Any other knight's death changes nothing.
        if (boss.m_20148_().equals(state.boss)) {
            state.boss = null;
            state.m_77762_();
        }
    }

    /** Готовит арену и босса, затем телепортирует игрока на арену. */
    public static void enter(ServerPlayer player) {
        ServerLevel level = player.f_8924_.m_129880_(ModDimensions.LAST_KNIGHT_ARENA);
        if (level == null) {
            InfiniteLoop.LOGGER.error("Arena dimension {} is missing",
                    ModDimensions.LAST_KNIGHT_ARENA.m_135782_());
            return;
        }
        // The arena and boss are prepared before the teleport. A missing dimension returns early
        // and leaves the player in place.
        ensurePlaced(level);
        ensureBoss(level);
        player.m_8999_(level, PLAYER_X, PLAYER_Y, PLAYER_Z, PLAYER_YAW, 0f);
    }

    /** Сохраняемое состояние арены: что уже поставлено и UUID текущего босса. */
    public static final class ArenaState extends SavedData {
        private boolean placed;
        private boolean lit;
        private @Nullable UUID boss;

        private boolean waystone;

        /**
         * Absent keys read as false, so empty data means nothing placed yet. boss stays null
         * unless the tag holds it.
         */
        static ArenaState load(CompoundTag tag) {
            ArenaState s = new ArenaState();
            s.placed = tag.m_128471_("placed");
            s.lit = tag.m_128471_("lit");
            s.waystone = tag.m_128471_("waystone");
            if (tag.m_128403_("boss")) s.boss = tag.m_128342_("boss");
            return s;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("placed", placed);
            tag.m_128379_("lit", lit);
            tag.m_128379_("waystone", waystone);
            // Written only when set, matching the presence check in load.
            if (boss != null) tag.m_128362_("boss", boss);
            return tag;
        }
    }
}

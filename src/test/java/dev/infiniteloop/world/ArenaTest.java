/*
 * Checks the two arena keys: using one moves the player into its arena dimension and, on first
 * entry, places the structure template, lights its chunks, registers a waystone and spawns the
 * boss, with that progress kept as saved data so later entries do not repeat it. start builds a
 * server for a chosen mod set, use drives a key's use method and returns whatever level the player
 * ends up in, and saved reads the stored arena tag back. WaystoneSyncManager.SENT is static and is
 * cleared before each test. Further tests cover the waystone step waiting for the waystones mod, a
 * lost boss being replaced, a missing template and the arena's game mode.
 */
package dev.infiniteloop.world;

import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.TestHost;
import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.boss.LichKingEntity;
import dev.infiniteloop.registry.ModItems;
import dev.infiniteloop.world.dimension.LastKnightArena;
import dev.infiniteloop.world.dimension.LichArena;
import dev.infiniteloop.world.dimension.ModDimensions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.blay09.mods.waystones.core.Waystone;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.blay09.mods.waystones.core.WaystoneSyncManager;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Loader;

class ArenaTest {
    /**
     * The base mod set plus waystones; tests pick this or TestHost.MODS to switch the waystone
     * step on or off.
     */
    static final Set<String> WAYSTONES = new HashSet<>(TestHost.MODS);
    Loader loader;
    MinecraftServer server;
    ServerPlayer player;

    static {
        WAYSTONES.add("waystones");
    }

    @BeforeEach
    void clearSent() {
        WaystoneSyncManager.SENT.clear();
    }

    void start(Set<String> mods) {
        // The bus hook is a no-op, so no extra registrations join the load.
        loader = TestHost.load(mods, bus -> {});
        server = TestHost.server(loader);
        player = server.login("Alex");
    }

    /**
     * Uses the key with the player's current level and returns the level afterwards, which is the
     * arena after a successful trip.
     */
    ServerLevel use(Item key) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(key));
        key.m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        return (ServerLevel) player.m_9236_();
    }

    static List<Double> at(Entity e) {
        return List.of(e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    /**
     * Reads the tag stored under id by loading it through a SavedData wrapper whose m_7176_ hands
     * back the loaded tag unchanged, with saveForHost called before and after.
     */
    static CompoundTag saved(ServerLevel level, String id) {
        level.m_8895_().saveForHost();
        CompoundTag tag = level.m_8895_().m_164861_(t -> new SavedData() {
            public CompoundTag m_7176_(CompoundTag out) {
                return t;
            }
        }, null, id).m_7176_(null);
        level.m_8895_().saveForHost();
        return tag;
    }

    @Test
    void castleKeyAndRoyalPhialEnterTheirArenas() {
        start(WAYSTONES);
        enter(ModItems.CASTLE_KEY.get(), ModDimensions.LAST_KNIGHT_ARENA, "last_knight_arena", 8, new BlockPos(40, 104, -31),
                "Последний Рыцарь", LastKnightEntity.class, LastKnightArena.bounds(), List.of(20.5, 104.0, -32.5), List.of(43.5, 104.0, -32.5));
        enter(ModItems.ROYAL_PHIAL.get(), ModDimensions.LICH_ARENA, "lich_arena", 12, new BlockPos(18, -62, 145),
                "Король Лич", LichKingEntity.class, LichArena.bounds(), List.of(-9.5, -60.0, 143.5), List.of(20.5, -62.0, 144.5));
    }

    void enter(Item key, ResourceKey<Level> dim, String template, int chunks, BlockPos stone, String name, Class<? extends Mob> boss,
               AABB box, List<Double> bossAt, List<Double> playerAt) {
        // Every check must hold on both entries, so a second entry may teleport again but must not
        // place, light, register or spawn anything more.
        for (int i = 0; i < 2; i++) {
            ServerLevel arena = use(key);
            assertSame(dim, arena.m_46472_());
            // The player lands at playerAt with m_146908_ at 90, facing the boss, which stands at
            // bossAt with all three rotations at -90.
            assertEquals(playerAt, at(player));
            assertEquals(90f, player.m_146908_());
            // A single placement across both entries shows the template is placed once.
            assertEquals(1, server.getStructureManager().m_230407_(new ResourceLocation("infiniteloop", template)).get().placements.size());
            // chunks distinct entries, all marked lightCorrect, and a list size equal to chunks
            // mean no chunk is lit twice.
            assertEquals(chunks, arena.m_7726_().m_7827_().litChunks.stream().distinct().filter(c -> c.lightCorrect).count());
            assertEquals(chunks, arena.m_7726_().m_7827_().litChunks.size());
            List<Waystone> stones = WaystoneManager.get(server).waystones.stream().filter(w -> w.dimension == dim).toList();
            assertEquals(1, stones.size());
            assertEquals(stone, stones.get(0).pos);
            assertEquals(name, stones.get(0).name);
            List<? extends Mob> bosses = arena.m_45976_(boss, box);
            assertEquals(1, bosses.size());
            Mob b = bosses.get(0);
            assertEquals(bossAt, at(b));
            assertEquals(List.of(-90f, -90f, -90f), List.of(b.m_146908_(), b.yHeadRot, b.yBodyRot));
            assertSame(MobSpawnType.STRUCTURE, b.spawnType);
        }
        // Only one waystone update with this name is sent over both entries.
        assertEquals(1, WaystoneSyncManager.SENT.stream().filter(u -> u.name().equals(name)).count());
    }

    @Test
    void waystoneWaitsForWaystonesAndStateSurvivesSave() {
        start(TestHost.MODS);
        // Without the waystones mod the arena is still placed and lit and the boss UUID recorded,
        // but the waystone flag stays false and no waystone exists.
        ServerLevel arena = use(ModItems.CASTLE_KEY.get());
        assertTrue(WaystoneManager.get(server).waystones.isEmpty());
        CompoundTag state = saved(arena, "infiniteloop_last_knight_arena");
        assertTrue(state.m_128471_("placed") && state.m_128471_("lit") && !state.m_128471_("waystone"));
        assertEquals(arena.m_45976_(LastKnightEntity.class, LastKnightArena.bounds()).get(0).m_20148_(), state.m_128342_("boss"));

        // Once waystones is present, the next entry adds only the missing waystone: placements,
        // lit chunks and boss count stay as before and the flag turns true.
        ModList.setForHost(WAYSTONES, "infiniteloop", loader.modRoot());
        use(ModItems.CASTLE_KEY.get());
        assertEquals(1, server.getStructureManager().m_230407_(new ResourceLocation("infiniteloop:last_knight_arena")).get().placements.size());
        assertEquals(8, arena.m_7726_().m_7827_().litChunks.size());
        assertEquals(1, arena.m_45976_(LastKnightEntity.class, LastKnightArena.bounds()).size());
        assertEquals("Последний Рыцарь", WaystoneManager.get(server).waystones.get(0).name);
        assertTrue(saved(arena, "infiniteloop_last_knight_arena").m_128471_("waystone"));
    }

    @Test
    void goneBossIsReplacedAndOnlyTheRecordedDeathClearsIt() {
        start(TestHost.MODS);
        ServerLevel arena = use(ModItems.CASTLE_KEY.get());
        LastKnightEntity first = arena.m_45976_(LastKnightEntity.class, LastKnightArena.bounds()).get(0);
        // Moving the first boss to 200, 104, 0 with m_7678_ leaves the bounds without a boss, so
        // the next entry spawns a second one and records its UUID.
        first.m_7678_(200, 104, 0, 0, 0);
        use(ModItems.CASTLE_KEY.get());
        List<LastKnightEntity> inside = arena.m_45976_(LastKnightEntity.class, LastKnightArena.bounds());
        assertEquals(1, inside.size());
        LastKnightEntity second = inside.get(0);
        assertNotSame(first, second);
        assertEquals(second.m_20148_(), saved(arena, "infiniteloop_last_knight_arena").m_128342_("boss"));
        // The old boss's death leaves the record alone; only the recorded boss's death removes the
        // boss key.
        first.m_6667_(new DamageSource(null, null));
        assertEquals(second.m_20148_(), saved(arena, "infiniteloop_last_knight_arena").m_128342_("boss"));
        second.m_6667_(new DamageSource(null, null));
        assertFalse(saved(arena, "infiniteloop_last_knight_arena").m_128403_("boss"));
    }

    @Test
    void missingTemplateHoldsLightAndWaystone() {
        TestHost.load(WAYSTONES, bus -> {});
        server = new MinecraftServer(List.of(TestHost.testPack())); // only the test pack's lich_arena dimension
        player = server.login("Alex");
        // With no template in the test pack, entry still reaches the lich arena but nothing is
        // lit, no waystone is added and placed stays false, so lighting and the waystone wait for
        // the template.
        ServerLevel arena = use(ModItems.ROYAL_PHIAL.get());
        assertSame(ModDimensions.LICH_ARENA, arena.m_46472_());
        assertTrue(arena.m_7726_().m_7827_().litChunks.isEmpty());
        assertTrue(WaystoneManager.get(server).waystones.isEmpty());
        assertFalse(saved(arena, "infiniteloop_lich_arena").m_128471_("placed"));
    }

    @Test
    void arenaGameMode() {
        start(TestHost.MODS);
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // SURVIVAL becomes ADVENTURE inside an arena and SURVIVAL again on leaving, while CREATIVE
        // and SPECTATOR are left alone both ways.
        use(ModItems.CASTLE_KEY.get());
        assertEquals(GameType.ADVENTURE, player.f_8941_.m_9290_());
        player.m_8999_(overworld, 0, 64, 0, 0, 0);
        assertEquals(GameType.SURVIVAL, player.f_8941_.m_9290_());
        for (GameType mode : List.of(GameType.CREATIVE, GameType.SPECTATOR)) {
            player.m_143403_(mode);
            use(ModItems.ROYAL_PHIAL.get());
            assertEquals(mode, player.f_8941_.m_9290_());
            player.m_8999_(overworld, 0, 64, 0, 0, 0);
            assertEquals(mode, player.f_8941_.m_9290_());
        }
        player.m_143403_(GameType.SURVIVAL);
        // Respawning after m_9158_ names the arena gives ADVENTURE, and after it names the
        // overworld gives SURVIVAL back.
        player.m_9158_(ModDimensions.LAST_KNIGHT_ARENA, new BlockPos(43, 104, -33), 0, true, false);
        player = server.respawn(player);
        assertEquals(GameType.ADVENTURE, player.f_8941_.m_9290_());
        player.m_9158_(Level.f_46428_, new BlockPos(0, 64, 0), 0, true, false);
        player = server.respawn(player);
        assertEquals(GameType.SURVIVAL, player.f_8941_.m_9290_());
    }
}

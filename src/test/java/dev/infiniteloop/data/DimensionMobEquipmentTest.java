/*
 * Starts a server through TestHost and checks the dimension mob equipment list built by
 * DimensionMobEquipmentConfigLoader and its use when mobs finish spawning. ENTRIES is read after
 * start and again after a reload. MobSpawnEvent.FinalizeSpawn events are posted as spawn
 * describes. gear prints a mob's five slots as item names so whole loadouts compare as strings.
 * stderr swaps System.err for a buffer while a runnable runs and returns what was written.
 */
package dev.infiniteloop.data;

import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.TestHost;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.registry.ModItems;
import dev.infiniteloop.world.dimension.ModDimensions;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class DimensionMobEquipmentTest {
    private static final EntityType<Zombie> ZOMBIE = EntityType.Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20712_("zombie");
    private static final EntityType<Skeleton> SKELETON = EntityType.Builder.<Skeleton>m_20704_(Skeleton::new, MobCategory.MONSTER).m_20712_("skeleton");
    /**
     * The two loadouts expected for mystic_forest, in the slot order gear prints: head, chest,
     * legs, feet, main hand.
     */
    private static final String A = "castle_key royal_phial life_phial crystal_life obsidian_shard";
    private static final String B = "boss_fog life_amulet forest_heart valley_heart open_world_book";

    @Test
    void reloadKeepsGoodEntriesLogsBadOnesAndReplacesTheList() {
        MinecraftServer[] server = new MinecraftServer[1];
        // A one-slot array lets the lambda hand the started server back out.
        String log = stderr(() -> server[0] = TestHost.start(TestHost.MODS));
        List<DimensionMobEquipmentEntry> first = DimensionMobEquipmentConfigLoader.ENTRIES;
        // Three good entries remain: both mystic_forest loadouts and an enchanters_valley entry
        // with castle_key in all five slots.
        assertEquals(List.of("mystic_forest " + A, "mystic_forest " + B, "enchanters_valley" + " castle_key".repeat(5)), first.stream()
                .map(e -> e.dimension().m_135782_().getPath() + " " + names(e.helmet(), e.chestplate(), e.leggings(), e.boots(), e.weapon())).toList());
        // Bad entries are logged as errors, one naming infiniteloop:forest together with
        // infiniteloop:nope and one naming infiniteloop:bad, and are left out of the list.
        assertTrue(log.lines().anyMatch(l -> l.contains("ERROR") && l.contains("infiniteloop:forest") && l.contains("infiniteloop:nope")));
        assertTrue(log.lines().anyMatch(l -> l.contains("ERROR") && l.contains("infiniteloop:bad")));
        server[0].reload();
        // Reload must leave a list equal to the first, so it replaces ENTRIES instead of adding a
        // second copy.
        assertEquals(first, DimensionMobEquipmentConfigLoader.ENTRIES);
    }

    @Test
    void finalizedSpawnEquipsZombiesAndSkeletonsOfListedDimensionsButNotBosses() {
        MinecraftServer server = TestHost.start(TestHost.MODS);
        Level forest = server.m_129880_(ModDimensions.MYSTIC_FOREST);
        Set<String> seen = new HashSet<>();
        // Thirty spawns alternate zombie and skeleton in the forest; together they must show both
        // loadouts and nothing else.
        for (int i = 0; i < 30; i++) seen.add(spawn((i % 2 == 0 ? ZOMBIE : SKELETON).m_20615_(forest)));
        assertEquals(Set.of(A, B), seen);
        Mob plain = ZOMBIE.m_20615_(server.m_129880_(Level.f_46428_));
        // A zombie outside the listed dimensions keeps its hand-set helmet and gains nothing from
        // the spawn.
        plain.m_8061_(EquipmentSlot.HEAD, new ItemStack(ModItems.BOSS_FOG.get()));
        assertEquals(gear(plain), spawn(plain));
        for (Mob boss : List.of(ModEntities.LICH_KING.get().m_20615_(forest), ModEntities.LAST_KNIGHT.get().m_20615_(forest))) {
            String own = gear(boss);
            // For each boss the event is not canceled and the equipment stays as it was.
            assertFalse(MinecraftForge.EVENT_BUS.post(event(boss)));
            assertEquals(own, gear(boss));
        }
    }

    /** As the host spawns a mob: the event, then the mob's own spawn setup unless the event was canceled. */
    private static String spawn(Mob mob) {
        MobSpawnEvent.FinalizeSpawn event = event(mob);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            mob.m_6518_(event.getLevel(), event.getDifficulty(), event.getSpawnType(), event.getSpawnData(), event.getSpawnTag());
        }
        return gear(mob);
    }

    private static MobSpawnEvent.FinalizeSpawn event(Mob mob) {
        ServerLevel level = (ServerLevel) mob.m_9236_();
        // Built at the difficulty of the mob's block position, with spawn type STRUCTURE and null
        // spawn data and tag.
        return new MobSpawnEvent.FinalizeSpawn(mob, level, level.m_6436_(mob.m_20183_()), MobSpawnType.STRUCTURE, null, null);
    }

    private static String gear(Mob mob) {
        return names(Stream.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND)
                .map(s -> mob.getItemBySlot(s).m_41720_()).toArray(Item[]::new));
    }

    private static String names(Item... items) {
        // String.valueOf prints a missing key as null rather than throwing, and the mod namespace
        // is stripped so names match A and B.
        return Stream.of(items).map(i -> String.valueOf(ForgeRegistries.ITEMS.getKey(i)).replace("infiniteloop:", "")).collect(Collectors.joining(" "));
    }

    static String stderr(Runnable run) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush writes each printed line into the buffer at once.
        System.setErr(new PrintStream(out, true));
        try {
            run.run();
        } finally {
            // System.err is put back even when the runnable throws, so later output still reaches
            // the console.
            System.setErr(old);
        }
        return out.toString();
    }
}

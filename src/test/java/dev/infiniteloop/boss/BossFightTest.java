/*
 * Drives Lich King and Last Knight fights on the arena server from BossArena and checks tick
 * timings against a start time taken just before ticking. The tests cover gear at spawn, spell
 * pools and cooldowns, waiting in melee, poise breaks, resting after long combat, anchor resets,
 * saved poise and anchor, the boss bar, death cleanup and the knight's combos. Each test calls
 * start first, so recorded casts and Riposte's lookup are fresh. Separate groups are spread 1000
 * blocks apart along x.
 */
package dev.infiniteloop.boss;

import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.registry.ModBlocks;
import dev.infiniteloop.world.dimension.LichArena;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.ForgeRegistries;
import net.shelmarow.combat_evolution.execution.ExecutionHandler;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.StunType;

class BossFightTest extends BossArena {
    private static final String SPELLS = "irons_spellbooks:", BREATH = SPELLS + "poison_breath", ACID = SPELLS + "acid_orb",
            BOLT = SPELLS + "guiding_bolt";

    private static LivingEntityPatch<?> patch(LichKingEntity boss) {
        // The patch's played, stopped and hitAnimations lists let tests see which animations a
        // boss started, stopped or will use.
        return EpicFightCapabilities.getEntityPatch(boss, LivingEntityPatch.class);
    }

    private static void assertGear(Mob boss, Map<EquipmentSlot, String> worn) {
        for (var slot : EquipmentSlot.values()) {
            var stack = boss.getItemBySlot(slot);
            // Map.get returns null for a slot not listed, so every unlisted slot must be empty.
            assertEquals(worn.get(slot), stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            // Worn armour carries an empty AttributeModifiers tag, while hand items and empty
            // stacks carry no tag, which String.valueOf prints as "null".
            assertEquals(stack.m_41619_() || slot.name().endsWith("HAND") ? "null" : "{AttributeModifiers=[]}",
                    String.valueOf(stack.m_41783_()));
            // Gear the boss wears never drops.
            if (!stack.m_41619_()) assertEquals(0F, boss.dropChances.get(slot));
        }
        // Both checks run for either boss type: it must spawn at full health and be persistent.
        assertEquals(boss.m_21233_(), boss.m_21223_());
        assertTrue(boss.isPersistenceRequired());
    }

    @Test
    void bossesSpawnInGearAndLeaveMissingSlotsEmpty() {
        String sword = "fantasy_weapons:weapon_dark_lord_sword", dark = "fantasy_armor:dark_lord_", gilded = "fantasy_armor:gilded_hunt_";
        // A HashMap copy is needed because Map.of is immutable and the helmet is removed below.
        var lichGear = new HashMap<>(Map.of(MAINHAND, sword, OFFHAND, sword,
                HEAD, "irons_spellbooks:tarnished_helmet", CHEST, dark + "chestplate",
                LEGS, dark + "leggings", FEET, dark + "boots"));
        var knightGear = Map.of(MAINHAND, "fantasy_weapons:weapon_royal_greatsword",
                CHEST, gilded + "chestplate", LEGS, gilded + "leggings", FEET, gilded + "boots");
        start(Stream.concat(lichGear.values().stream(), knightGear.values().stream()).toArray(String[]::new));
        assertGear(lich(0, 0), lichGear);
        assertGear(knight(0, 0), knightGear);

        lichGear.remove(HEAD);
        // On a second start without a helmet item, the lich spawns with HEAD empty, which shows
        // that a missing item leaves its slot empty.
        start(lichGear.values().toArray(String[]::new));
        assertGear(lich(0, 0), lichGear);
    }

    @Test
    void lichCastsFromItsPoolOnCooldownAndChannelsBreath() {
        start();
        var player = player("Ann", 0, 0);
        // Forty liches give enough first draws for the set below to cover all four spells in the
        // pool.
        var ring = ring(this::lich, player, 40, 8);
        long start = time();
        tick(50);
        assertEquals(Set.of(BREATH, ACID, SPELLS + "poison_splash", SPELLS + "firefly_swarm"), ring.stream().map(boss -> {
            var cast = casts(boss).get(0);
            // Every first cast lands on tick start + 9 and aims at the player, at level 3 for acid
            // and level 5 for the rest.
            assertEquals(List.of(start + 9, player, cast.spell().equals(ACID) ? 3 : 5), List.of(cast.time(), cast.target(), cast.level()));
            return cast.spell();
        }).collect(Collectors.toSet()));
        for (var boss : ring) {
            if (!casts(boss).get(0).spell().equals(BREATH)) continue;
            // Breath is channelled: 40 tick phases, then completion at start + 49, which is 40
            // ticks after the cast at start + 9. The animation it played is the one it stopped.
            assertEquals(40, casts(boss, "tick").size());
            assertEquals(start + 49, casts(boss, "complete").get(0).time());
            assertEquals(patch(boss).played.get(0), patch(boss).stopped.get(0));
        }
        // This brings the run to 400 ticks, enough for at least two casts each.
        tick(350);
        for (var boss : ring) {
            var casts = casts(boss);
            assertTrue(casts.size() > 1);
            for (int i = 1; i < casts.size(); i++) {
                long wait = casts.get(i).time() - casts.get(i - 1).time();
                // Gaps fall in [140, 200) ticks, and a spell never repeats back to back.
                assertTrue(wait >= 140 && wait < 200);
                assertNotEquals(casts.get(i - 1).spell(), casts.get(i).spell());
            }
        }
    }

    @Test
    void lichWaitsInMeleeCastsOnlyAcidFarAndRetriesAnUnknownSpell() {
        start();
        var far = player("Far", 1000, 0);
        var melee = ring(this::lich, player("Ann", 0, 0), 4, 3);
        var ranged = lich(1022, 0);
        lock(far);
        long start = time();
        tick(400);
        // Liches 3 blocks from Ann hold their first cast until start + 99.
        melee.forEach(boss -> assertEquals(start + 99, casts(boss).get(0).time()));
        assertTrue(casts(ranged).size() > 1);
        // The lone lich 22 blocks from the locked player casts only acid, at level 3, on that
        // player.
        casts(ranged).forEach(c -> assertEquals(List.of(ACID, 3, far), List.of(c.spell(), c.level(), c.target())));

        // Removing acid turns it into an unknown spell for the draw; finally puts it back so later
        // tests see it.
        AbstractSpell acid = SpellRegistry.SPELLS.remove(ACID);
        try {
            start();
            var ring = ring(this::lich, player("Cid", 0, 0), 40, 8);
            long begin = time();
            tick(11);
            // An unknown spell drawn on tick 10 sets no cooldown: another is cast on tick 11.
            assertEquals(Set.of(begin + 9, begin + 10), ring.stream().map(b -> casts(b).get(0).time()).collect(Collectors.toSet()));
        } finally {
            SpellRegistry.SPELLS.put(ACID, acid);
        }
    }

    @Test
    void lichPoiseBreaksIntoAStaggerWithOneRiposteTry() {
        start();
        var ann = player("Ann", 0, 0);
        var bob = player("Bob", 1000, 0);
        var cid = player("Cid", 2005, 0);
        LichKingEntity plain = lich(8, 0), animated = lich(1008, 0), riposted = lich(2000, 0);
        long start = time();
        var neutralize = AnimationManager.register(new ResourceLocation("epicfight", "biped/combat/neutralize"), 3F);
        // Only the animated lich gets this hit animation, so only it plays the neutralize
        // animation.
        patch(animated).hitAnimations.put(StunType.NEUTRALIZE, neutralize);
        // Poise starts at 70 (see lichSavesPoiseAndAnchor). Ann's 30 + 30 stays under it and the
        // unattributed 50 is not counted, so nothing staggers until her next 15.
        hit(plain, ann, 30);
        hit(plain, null, 50);
        hit(plain, ann, 30);
        assertEquals(0, staggers());
        hit(plain, ann, 15);
        hit(plain, ann, 70);
        assertEquals(1, staggers());
        // A single 70 hit uses up the full 70 poise, so both of these stagger at once.
        hit(animated, bob, 70);
        hit(riposted, cid, 70);
        assertEquals(List.of(neutralize), patch(animated).played);
        // Riposte tries fall at 30, 20 and 10 ticks left, from within 4 blocks.
        tick(12);
        // Cid moves from 5 to 3 blocks away, inside reach; the try at tick 10 found him too far,
        // and the one at tick 20 lands.
        cid.m_6021_(2003, 0, 0);
        tick(166);
        // Held for the stagger (40 ticks, or the animation's 60), it casts 10 ticks later; held while
        // executed, then for 20 stagger ticks and 100 of melee patience, with no second try.
        assertEquals(List.of(start + 48, start + 68, start + 177), Stream.of(plain, animated, riposted)
                .map(boss -> casts(boss).get(0).time()).toList());
        // The riposte started on the second try, at start + 19, so the execution ends
        // ExecutionHandler.TICKS later.
        assertEquals(new ExecutionHandler.Execution(cid, start + 19 + ExecutionHandler.TICKS), ExecutionHandler.EXECUTIONS.get(riposted));
    }

    @Test
    void lichRestsAfter500CombatTicksWithOneRangedCast() {
        start();
        var player = player("Ann", 0, 0);
        var far = player("Far", 1000, 0);
        var ring = ring(this::lich, player, 20, 8);
        var beyond = lich(1030, 0);
        lock(far);
        long start = time();
        tick(499);
        Map<LichKingEntity, Long> back = new HashMap<>();
        // From tick 500, one tick at a time, each boss's first tick with m_5448_ non-null is kept
        // by putIfAbsent.
        for (long t = 500; t <= 700; t++) {
            tick(1);
            for (var boss : ring) if (boss.m_5448_() != null) back.putIfAbsent(boss, t);
        }
        for (var boss : ring) {
            // For example, a first non-null at t = 650 gives a rest of 149 ticks.
            long rest = back.get(boss) - 501;
            assertTrue(rest >= 120 && rest < 200);
            var resting = casts(boss).stream().filter(c -> c.time() >= start + 499 && c.time() <= start + 500 + rest).toList();
            assertEquals(1, resting.size());
            // The single cast made while resting falls exactly on start + 500, at the near player,
            // and is never breath.
            assertEquals(List.of(start + 500, player), List.of(resting.get(0).time(), resting.get(0).target()));
            assertNotEquals(BREATH, resting.get(0).spell());
        }
        // This lich is 30 blocks from the locked player and never casts.
        assertEquals(List.of(), casts(beyond));
    }

    @Test
    void abandonedLichResetsOnItsAnchor() {
        start();
        var bosses = List.of(lich(0, 0), lich(1000, 0), lich(2000, 0), lich(3000, 0));
        var alone = bosses.get(0);
        // Ann is in creative mode 30 blocks from the second lich; Hidden is locked 30 blocks from
        // the third, behind stone set at x 2015.
        player("Ann", 1030, 0).m_143403_(GameType.CREATIVE);
        lock(player("Hidden", 2030, 0));
        level.m_46597_(new BlockPos(2015, 1, 0), new Block(BlockBehaviour.Properties.m_284310_()).m_49966_());
        alone.m_146922_(-90);
        tick(1);
        for (var boss : bosses) {
            boss.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1000));
            // The fourth lich stays on its anchor and at full health, as a control.
            if (boss.m_20185_() == 3000) continue;
            boss.m_6021_(boss.m_20185_() - 5, 0, 0);
            boss.m_146922_(30);
            boss.m_21153_(400);
        }
        tick(18);
        // Eighteen ticks after the moves, nothing has reset yet.
        assertEquals(400F, alone.m_21223_());
        tick(1);
        // On the next tick the lone lich is back at full 850 health with no effects, its first yaw
        // of -90 and x 0.5, the centre of its anchor block.
        assertEquals(List.of(850F, 0, -90F, 0.5), List.of(alone.m_21223_(), alone.m_21220_().size(), alone.m_146908_(), alone.m_20185_()));
        for (var boss : bosses.subList(1, 4)) {
            // The creative player and the locked one behind stone keep the second and third liches
            // from resetting. The fourth never left its anchor and is not reset either, so it
            // keeps the effect.
            assertEquals(List.of(1, boss.m_20185_() == 3000 ? 850F : 400F), List.of(boss.m_21220_().size(), boss.m_21223_()));
        }
    }

    @Test
    void lichSavesPoiseAndAnchor() {
        start();
        var boss = lich(3, 4);
        boss.m_146922_(45);
        tick(1);
        // Ann, 100 blocks away, still lowers poise: 70 - 20 = 50.
        hit(boss, player("Ann", 100, 0), 20);
        LichKingEntity loaded = lich(0, 0), fresh = lich(0, 0);
        CompoundTag saved = new CompoundTag(), again = new CompoundTag(), empty = new CompoundTag();
        boss.m_7380_(saved);
        loaded.m_7378_(saved);
        loaded.m_7380_(again);
        // Saving, loading into another lich and saving again keeps poise, the packed anchor of
        // block (3, 0, 4) and the yaw of 45.
        assertEquals(List.of(50F, new BlockPos(3, 0, 4).m_121878_(), 45F),
                List.of(again.m_128457_("Poise"), again.m_128454_("Anchor"), again.m_128457_("AnchorYaw")));
        fresh.m_7378_(new CompoundTag());
        fresh.m_7380_(empty);
        // Loading an empty tag gives the starting poise of 70 and writes no anchor.
        assertEquals(List.of(70F, false), List.of(empty.m_128457_("Poise"), empty.m_128441_("Anchor")));
    }

    @Test
    void lichBarShowsTheFightToPlayersInRange() throws ReflectiveOperationException {
        start();
        var player = player("Ann", 8, 0);
        var boss = lich(0, 0);
        Field field = LichKingEntity.class.getDeclaredField("bossEvent");
        field.setAccessible(true);
        var bar = (ServerBossEvent) field.get(boss);
        tick(2);
        hit(boss, player, 85);
        tick(1);
        // Progress is health over maximum: (850 - 85) / 850 = 0.9.
        assertEquals(List.of(Set.of(player), true, 0.9F), List.of(bar.players, bar.isVisible(), bar.getProgress()));
        player.m_6021_(600, 0, 0);
        tick(1);
        // At 600 blocks away the player leaves the bar, and a bar with no viewers is hidden.
        assertEquals(List.of(Set.of(), false), List.of(bar.players, bar.isVisible()));
    }

    @Test
    void lichDeathClearsFogUnlocksPlayersAndTellsTheArena() {
        start();
        LichArena.ensureBoss(level);
        var boss = level.m_45976_(LichKingEntity.class, LichArena.bounds()).get(0);
        var state = level.m_8895_().m_164861_(tag -> null, () -> null, "infiniteloop_lich_arena");
        hit(lich(500, 0), null, 5000);
        // Killing a lich that is not the arena's own leaves the saved boss entry in place.
        assertTrue(state.m_7176_(new CompoundTag()).m_128403_("boss"));
        var far = player("Far", 300, 300);
        lock(far);
        var at = boss.m_20183_();
        var spots = List.of(at.m_7918_(32, 16, -32), at.m_7918_(-32, -4, 32), at.m_7918_(33, 0, 0), at.m_7918_(0, 17, 0));
        spots.forEach(pos -> level.m_46597_(pos, ModBlocks.BOSS_FOG.get().m_49966_()));
        var killer = player("Killer", at.m_123341_() + 2, at.m_123343_());
        hit(boss, killer, 5000);
        // Fog at (32, 16, -32) and (-32, -4, 32) from the boss is cleared, while (33, 0, 0) and
        // (0, 17, 0) remain, so the cleared box reaches 32 across and 16 up.
        assertEquals(List.of(true, true, false, false), spots.stream().map(pos -> level.m_8055_(pos).m_60795_()).toList());
        assertEquals(List.of(false, false), List.of(locked(far), locked(killer)));
        assertFalse(state.m_7176_(new CompoundTag()).m_128403_("boss"));
    }

    @Test
    void knightCastsTwoSpellCombosOnACooldown() {
        start();
        var player = player("Ann", 0, 0);
        var far = player("Far", 1000, 0);
        var ring = ring(this::knight, player, 20, 8);
        var beyond = knight(1020, 0);
        lock(far);
        long start = time();
        tick(600);
        // The knight 20 blocks from the locked player targets that player but casts nothing at
        // that range.
        assertEquals(List.of(far, List.of()), List.of(beyond.m_5448_(), casts(beyond)));
        for (var knight : ring) {
            var casts = casts(knight);
            assertTrue(casts.size() >= 12);
            // Guiding bolt is cast at level 2 and every other spell at level 1, all aimed at the
            // player.
            casts.forEach(c -> assertEquals(List.of(c.spell().equals(BOLT) ? 2 : 1, player), List.of(c.level(), c.target())));
            String barred = "";
            for (int i = 0; i + 1 < casts.size(); i += 2) {
                var first = casts.get(i);
                var second = casts.get(i + 1);
                // The first wait is measured from start - 60, so the first combo must start within
                // the first 40 ticks; a first cast at start + 5 gives a wait of 65.
                long wait = first.time() - (i == 0 ? start - 60 : casts.get(i - 2).time());
                assertTrue(wait >= 60 && wait < 100);
                assertEquals(first.time() + 14, second.time());
                // Every 4th combo is bolt then sunbeam; others pair two spells without the last one.
                var spells = List.of(first.spell(), second.spell());
                if (i % 8 == 6) {
                    assertEquals(List.of(BOLT, SPELLS + "sunbeam"), spells);
                    continue;
                }
                assertFalse(first.spell().equals(second.spell()) || spells.contains(barred));
                // The fixed combo leaves barred unchanged, so the combo after it is checked
                // against the one before it.
                barred = second.spell();
            }
        }
    }

    @Test
    void knightDropsTheQueuedSpellInReachOrWhenStaggered() {
        start();
        var ann = player("Ann", 0, 0);
        var bob = player("Bob", 1000, 0);
        LastKnightEntity reached = knight(8, 0), staggered = knight(1008, 0);
        tick(1);
        ann.m_6021_(5, 0, 0);
        // Knight poise holds against 150; the further 50 breaks it, so knight poise is larger than
        // the lich's 70.
        hit(staggered, bob, 150);
        assertEquals(0, staggers());
        hit(staggered, bob, 50);
        assertEquals(1, staggers());
        tick(54);
        // The staggered knight drops its queued second spell, so after 55 ticks it still has a
        // single cast.
        assertEquals(1, casts(staggered).size());
        tick(95);
        // With Ann at 3 blocks, the reached knight holds its queued spell through tick 150.
        assertEquals(1, casts(reached).size());
        // Out of reach again: a fresh combo alone, not the dropped spell first.
        ann.m_6021_(0, 0, 0);
        tick(1);
        assertEquals(2, casts(reached).size());
    }
}

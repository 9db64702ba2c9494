/*
 * Checks the fog block and the lock it keeps on players. Fog is solid for locked players and mobs,
 * and open to free players and to a context with no entity. Particles show only on open faces. A
 * gate locks whoever steps through fog or stands in a lich's sight, and landed hits lock the
 * attacker. The lock lifts after idle checks, on death and on respawn, and a player's death resets
 * nearby bosses.
 */
package dev.infiniteloop.boss;

import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.registry.ModBlocks;
import dev.infiniteloop.registry.ModParticles;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class BossFogTest extends BossArena {
    private static final BlockState STONE = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();

    private BlockState fog(BlockPos pos) {
        BlockState fog = ModBlocks.BOSS_FOG.get().m_49966_();
        level.m_46597_(pos, fog);
        return fog;
    }

    @Test
    void fogHoldsLockedPlayersAndMobsAndShowsOnOpenFaces() {
        start();
        var pos = new BlockPos(0, 10, 0);
        var state = fog(pos);
        var block = ModBlocks.BOSS_FOG.get();
        var locked = player("SLocked", 0, 0);
        lock(locked);
        assertEquals(List.of(false, true, false, true), Stream.of(locked, player("SFree", 0, 0), knight(0, 0), null)
                .map(e -> block.m_5939_(state, level, pos, new EntityCollisionContext(e)).isEmpty()).toList());
        assertTrue(block.m_5939_(state, level, pos, new CollisionContext() {}).isEmpty());
        // This second shape query is empty even for a locked player.
        assertTrue(block.m_5909_(state, level, pos, new EntityCollisionContext(locked)).isEmpty());

        for (Direction side : Direction.values()) level.m_46597_(pos.m_121945_(side), side == Direction.UP ? STONE : state);
        block.m_214162_(state, level, pos, RandomSource.create());
        // Fog neighbours count as closed faces like stone, so a block shut in on all six sides
        // shows nothing.
        assertEquals(List.of(), level.particles);
        level.m_46597_(pos.m_121945_(Direction.UP), Blocks.f_50016_.m_49966_());
        for (int i = 0; i < 10; i++) block.m_214162_(state, level, pos, RandomSource.create());
        // Opening the top face gives two particles per call over ten calls, each at y 11.01, just
        // above the block's top at y 11.
        assertEquals(20, level.particles.size());
        level.particles.forEach(p -> assertEquals(List.of(ModParticles.BOSS_FOG.get(), 11.01), List.of(p.type(), p.y())));
    }

    @Test
    void gateLocksWhoStepsThroughFogOrStandsInSight() {
        start();
        var boss = lich(0.5, 0.5);
        fog(new BlockPos(30, 0, 0));
        var entering = player("GEntering", 30.5, 1.3);
        tick(1);
        // Out of the fog 0.1 closer than at its touch is not in; 0.2 closer is.
        entering.m_6021_(30.4, 0, 1.4);
        tick(1);
        assertEquals(List.of(false, false), List.of(boss.m_5448_() == entering, locked(entering)));
        entering.m_6021_(30.3, 0, 1.4);
        tick(1);
        assertEquals(List.of(true, true), List.of(boss.m_5448_() == entering, locked(entering)));

        var inside = lich(1000, 0);
        var never = List.of(player("GCreative", 1010, 0), player("GSpectator", 990, 0),
                player("GHidden", 1000, -10), player("GInFog", 1000, 10));
        never.get(0).m_143403_(GameType.CREATIVE);
        never.get(1).m_143403_(GameType.SPECTATOR);
        level.m_46597_(new BlockPos(1000, 1, -5), STONE);
        fog(new BlockPos(1000, 0, 10));
        tick(5);
        assertNull(inside.m_5448_());
        never.forEach(p -> assertFalse(locked(p)));
        var seen = player("GSeen", 1015, 0);
        tick(1);
        // A survival player in open sight 15 blocks away is targeted and locked on the next tick.
        assertEquals(List.of(true, true), List.of(inside.m_5448_() == seen, locked(seen)));
    }

    @Test
    void landedHitsLockTheAttacker() {
        start();
        var lich = lich(0, 0);
        var hitters = List.of(player("HLich", 30, 0), player("HKnight", 30, 0), player("HCreative", 30, 0),
                player("HSpectator", 30, 0), player("HInFog", 30.5, 30.5));
        hitters.get(2).m_143403_(GameType.CREATIVE);
        hitters.get(3).m_143403_(GameType.SPECTATOR);
        fog(new BlockPos(30, 0, 30));
        var knight = knight(0, 100);
        hitters.forEach(p -> hit(p == hitters.get(1) ? knight : lich, p, 1));
        // Only the players who hit the lich and the knight are locked; creative, spectator and
        // in-fog hitters stay free.
        assertEquals(List.of(true, true, false, false, false), hitters.stream().map(BossArena::locked).toList());
        hit(knight, hitters.get(1), 5000); // the killing blow leaves its attacker unlocked
        assertFalse(locked(hitters.get(1)));
        hit(lich, null, 5000);
        var late = player("HLate", 30, 0);
        // After the lich has died, a further hit does not land and locks no one.
        assertFalse(hit(lich, late, 1));
        assertFalse(locked(late));
    }

    @Test
    void lockLiftsAfterThreeIdleChecksAndOnDeathCloneAndRespawn() {
        start();
        var idle = player("Idle", 0, 0);
        var dying = player("Dying", 500, 0);
        lock(idle);
        // Ticks until the first lock lifts, at most 60, so the next lock starts just after a
        // check.
        for (int i = 0; i < 60 && locked(idle); i++) tick(1);
        // Locked just after a check, the third check after lifts it.
        lock(idle);
        tick(59);
        assertTrue(locked(idle));
        tick(1);
        // Checks fall every 20 ticks: with a lock just after tick 0, the checks at 20 and 40 keep
        // it and the one at 60 lifts it.
        assertFalse(locked(idle));

        lock(dying);
        hit(dying, null, 5000);
        assertFalse(locked(dying));
        lock(dying);
        // Respawning clears the lock on the old player object; the respawn event then clears it on
        // the new one.
        var back = server.respawn(dying);
        assertFalse(locked(dying));
        lock(back);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(back, false));
        assertFalse(locked(back));
    }

    @Test
    void playerDeathResetsBossesWithinABoxOf64() {
        start();
        var player = player("Dying", 0, 0);
        var bosses = List.of(lich(60, 60), lich(70, 0), knight(-64.5, 0));
        bosses.forEach(boss -> boss.m_21153_(100));
        hit(player, null, 5000);
        // The lich at (60, 60) and the knight at x -64.5 reset to full health, while the lich at x
        // 70 keeps 100.
        assertEquals(List.of(850F, 100F, 1250F), bosses.stream().map(boss -> boss.m_21223_()).toList());
    }
}

/*
 * Checks player handlers on a fresh test server per test: inventory surviving death through
 * respawn, the curios drop rule that goes with it, a one-time change to Epic Fight's max stamina,
 * and starter commands issued forty ticks after login. Each test drives the handlers either
 * through the server's own death and respawn path or by posting Forge events directly.
 */
package dev.infiniteloop.player;

import static org.junit.jupiter.api.Assertions.*;

import dev.infiniteloop.TestHost;
import dev.infiniteloop.item.LifePhialItem;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.registry.ModItems;
import java.util.List;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

class PlayerJobsTest {
    MinecraftServer server;
    ServerPlayer p;

    @BeforeEach
    void start() {
        server = TestHost.start(TestHost.MODS);
        p = server.login("Steve");
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /**
     * Deals 100 from a source built with null arguments, which the tests below rely on to kill the
     * player.
     */
    void die(ServerPlayer player) {
        player.m_6469_(new DamageSource(null, null), 100);
    }

    @Test
    void inventoryIsKeptThroughDeath() {
        ItemStack phial = new ItemStack(ModItems.LIFE_PHIAL.get());
        LifePhialItem.setCharges(phial, 1);
        p.m_150109_().setItem(7, phial);
        die(p);
        // The slot is emptied on the dead player, and the stack comes back with its 1 charge on
        // the respawned one, with no saved copy left under PlayerPersisted.
        assertTrue(p.m_150109_().m_8020_(7).m_41619_());
        ServerPlayer q = server.respawn(p);
        ItemStack back = q.m_150109_().m_8020_(7);
        assertEquals(List.of(ModItems.LIFE_PHIAL.get(), 1), List.of(back.m_41720_(), LifePhialItem.charges(back)));
        assertFalse(q.getPersistentData().m_128469_("PlayerPersisted").m_128441_("infiniteloop_saved_inventory"));
        // For five ticks after respawn each lowered value is raised back to 20; on the sixth tick
        // it stays at 1.
        for (int i = 0; i < 6; i++) {
            q.m_21153_(1);
            tick(1);
            assertEquals(i < 5 ? 20 : 1, q.m_21223_());
        }

        ServerPlayer a = server.login("Alex");
        a.m_150109_().setItem(3, new ItemStack(ModItems.CRYSTAL_LIFE.get()));
        die(a);
        // Posting Clone by hand with its flag false does not restore slot 3; the restore seen
        // above came through server.respawn.
        ServerPlayer b = new ServerPlayer(server, (ServerLevel) a.m_9236_(), "Alex");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(b, a, false));
        assertTrue(b.m_150109_().m_8020_(3).m_41619_());

        // The drop rule is a single ALWAYS_KEEP override whose predicate accepts the phial, and it
        // is added for players: a lich king gets none.
        DropRulesEvent rules = new DropRulesEvent(q);
        MinecraftForge.EVENT_BUS.post(rules);
        assertEquals(1, rules.overrides.size());
        assertEquals(ICurio.DropRule.ALWAYS_KEEP, rules.overrides.get(0).getValue());
        assertTrue(rules.overrides.get(0).getKey().test(phial));
        LivingEntity lich = ModEntities.LICH_KING.get().m_20615_(q.m_9236_());
        DropRulesEvent other = new DropRulesEvent(lich);
        MinecraftForge.EVENT_BUS.post(other);
        assertEquals(List.of(), other.overrides);
    }

    @Test
    void maxStaminaTriplesOnce() {
        // Repeated respawn and login events leave the value at 45, and death does not undo it, so
        // the change is applied once per player.
        assertEquals(45, p.m_21051_(EpicFightAttributes.MAX_STAMINA.get()).getValue());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p, false));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        assertEquals(45, p.m_21051_(EpicFightAttributes.MAX_STAMINA.get()).getValue());
        die(p);
        assertEquals(45, server.respawn(p).m_21051_(EpicFightAttributes.MAX_STAMINA.get()).getValue());
        // With the player attribute map swapped for plain living attributes, a new login has no
        // MAX_STAMINA instance and the handler does not add one.
        ForgeHooks.getAttributesView().put(EntityType.PLAYER, LivingEntity.createLivingAttributes().m_22265_());
        assertNull(server.login("Alex").m_21051_(EpicFightAttributes.MAX_STAMINA.get()));
    }

    @Test
    void starterSkillsRunFortyTicksAfterEachLogin() {
        Commands commands = server.m_129892_();
        // Nothing runs in the first 39 ticks; all six commands run on tick 40, each as p with
        // permission 4 and silent, and 60 more ticks add none.
        tick(39);
        assertEquals(List.of(), commands.performed);
        tick(1);
        List<String> expected = List.of("gamerule initialMode 1", "gamerule canSwitchPlayerMode false",
                "epicfight mode epicfight Steve", "epicfight skill add Steve dodge efn:efn_dodge",
                "epicfight skill add Steve guard efn:efn_parry", "epicfight skill add Steve identity combat_evolution:shield_counter");
        assertEquals(expected, commands.performed.stream().map(Commands.Performed::command).toList());
        for (Commands.Performed run : commands.performed) {
            assertEquals(List.of(p, 4, true), List.of(run.source().entity(), run.source().permission(), run.source().silent()));
        }
        tick(60);
        assertEquals(6, commands.performed.size());

        // With the gamerule root removed, a new login runs only the four epicfight commands and
        // skips the two gamerule ones.
        commands.roots.remove("gamerule");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        tick(40);
        assertEquals(expected.subList(2, 6), commands.performed.subList(6, 10).stream().map(Commands.Performed::command).toList());
    }
}

/*
 * Gives the boss tests a shared server and arena level. start loads the mods, registers a plain
 * item for each gear id under its own namespace, registers four cast animations and fetches the
 * Lich arena level. It also clears the static cast list and Riposte's lookup flag. Every other
 * helper reads server or level, so start must come first in each test. The helpers spawn bosses
 * alone or in a ring, tick, hit with a damage source, and lock or query players through the fog
 * tag.
 */
package dev.infiniteloop.boss;

import dev.infiniteloop.TestHost;
import dev.infiniteloop.boss.fog.BossFogPlayers;
import dev.infiniteloop.registry.ModEntities;
import dev.infiniteloop.world.dimension.ModDimensions;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.AnimationManager;

/** A server with other mods' boss gear and cast animations, and its Lich arena level. */
abstract class BossArena {
    MinecraftServer server;
    ServerLevel level;

    void start(String... gear) {
        server = TestHost.server(TestHost.load(Set.of("epicfight", "irons_spellbooks", "curios", "geckolib",
                "combat_evolution"), bus -> {
            // There is one DeferredRegister per namespace, so ids from one mod share it:
            // "fantasy_armor:dark_lord_chestplate" and "fantasy_armor:dark_lord_boots" both land
            // in the fantasy_armor register.
            Map<String, DeferredRegister<Item>> mods = new HashMap<>();
            for (String id : gear) {
                ResourceLocation rl = new ResourceLocation(id);
                mods.computeIfAbsent(rl.m_135827_(), ns -> DeferredRegister.create(ForgeRegistries.ITEMS, ns))
                        .register(rl.getPath(), () -> new Item(new Item.Properties()));
            }
            // The registers are attached inside the loading callback, while the bus is still
            // taking registrations.
            mods.values().forEach(r -> r.register(bus));
        }));
        for (String path : List.of("casting_one_hand_top", "casting_two_hand_back", "casting_two_hand_top",
                "continuous_two_hand_front")) {
            // The four ids are registered under the efiscompat namespace, each with 0.5F.
            AnimationManager.register(new ResourceLocation("efiscompat", "biped/living/" + path), 0.5F);
        }
        level = server.m_129880_(ModDimensions.LICH_ARENA);
        // The cast list is static, so without this, casts by an earlier test's bosses would count
        // in this one.
        AbstractSpell.CASTS.clear();
        try {
            // Riposte looks Combat Evolution up once a run; each test is a run.
            Field resolved = Riposte.class.getDeclaredField("resolved");
            resolved.setAccessible(true);
            // The static flag goes back to false so that Riposte looks Combat Evolution up again
            // for this server.
            resolved.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    ServerPlayer player(String name, double x, double z) {
        ServerPlayer p = server.login(name);
        // Places the player at y 0 in the arena level with both angles 0.
        p.m_8999_(level, x, 0, z, 0, 0);
        return p;
    }

    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T boss = type.m_20615_(level);
        boss.m_7678_(x, 0, z, 0, 0);
        // The boss is finalized before it is added to the level, and the gear tests read its slots
        // right after spawning.
        boss.m_6518_(level, level.m_6436_(boss.m_20183_()), MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(boss);
        return boss;
    }

    LichKingEntity lich(double x, double z) {
        return spawn(ModEntities.LICH_KING.get(), x, z);
    }

    LastKnightEntity knight(double x, double z) {
        return spawn(ModEntities.LAST_KNIGHT.get(), x, z);
    }

    <T> List<T> ring(BiFunction<Double, Double, T> spawn, Entity centre, int n, double r) {
        List<T> bosses = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Bosses are spaced evenly by angle; with n = 4 and r = 3 around (0, 0), they stand at
            // (3, 0), (0, 3), (-3, 0) and (0, -3), up to rounding.
            double a = 2 * Math.PI * i / n;
            bosses.add(spawn.apply(centre.m_20185_() + r * Math.cos(a), centre.m_20189_() + r * Math.sin(a)));
        }
        return bosses;
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    long time() {
        return level.m_46467_();
    }

    long staggers() {
        // Counts every recorded sound with that event; the poise tests expect this number to rise
        // by one each time poise breaks.
        return level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_11668_).count();
    }

    static List<AbstractSpell.Cast> casts(Entity boss, String phase) {
        // Matches the caster by identity and the phase exactly, and keeps list order, which the
        // tests take as time order.
        return AbstractSpell.CASTS.stream().filter(c -> c.caster() == boss && c.phase().equals(phase)).toList();
    }

    static List<AbstractSpell.Cast> casts(Entity boss) {
        // The tests also read the "tick" and "complete" phases through the two-argument form.
        return casts(boss, "cast");
    }

    static boolean hit(LivingEntity target, Entity by, float amount) {
        // The same entity is passed as both direct and causing source; tests pass null for damage
        // with no attacker.
        return target.m_6469_(new DamageSource(by, by), amount);
    }

    static void lock(Player player) {
        // Locks only by adding the tag; locked asks BossFogPlayers for the answer.
        player.m_20049_(BossFogPlayers.BOSS_FOG_PLAYER_TAG);
    }

    static boolean locked(Player player) {
        return BossFogPlayers.isLockedByBossFog(player);
    }
}

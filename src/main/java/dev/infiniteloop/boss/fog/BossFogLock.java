/*
 * Every CHECK_INTERVAL server ticks, at the END phase, this scans each level's players. Unlocked
 * players, and locked players still fighting a boss within KEEP_RANGE, have their miss count
 * cleared. Every other locked player gains a miss and is unlocked once misses reach IDLE_CHECKS.
 * The counter and the IDLE map are static and shared by all levels.
 */
package dev.infiniteloop.boss.fog;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.boss.LastKnightEntity;
import dev.infiniteloop.boss.LichKingEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Раз в {@link #CHECK_INTERVAL} тиков снимает замок тумана с игроков, рядом с которыми {@link #IDLE_CHECKS} проверок
 * подряд не нашлось живого босса, сражающегося с ними.
 */
@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossFogLock {

    /**
     * With IDLE_CHECKS at 3, a player who is never found fighting is unlocked on the third
     * consecutive missed check, 40 ticks after the first miss.
     */
    private static final int CHECK_INTERVAL = 20;

    private static final double KEEP_RANGE = 96.0;

    private static final int IDLE_CHECKS = 3;

    private static final Map<UUID, Integer> IDLE = new HashMap<>();
    private static int counter;

    private BossFogLock() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Pre-increment means the check runs on every 20th END phase, after which counter resets
        // to 0.
        if (++counter < CHECK_INTERVAL) {
            return;
        }
        counter = 0;

        for (var level : event.getServer().m_129785_()) {
            var players = level.m_6907_();
            if (players.isEmpty()) {
                continue;
            }
            for (ServerPlayer player : players) {
                if (!BossFogBridge.isLocked(player)) {
                    IDLE.remove(player.m_20148_());
                    continue;
                }
                if (fighting(level, player)) {
                    IDLE.remove(player.m_20148_());
                    continue;
                }
                // merge stores 1 for a new UUID or adds 1 to the existing count, returning the new
                // total.
                int misses = IDLE.merge(player.m_20148_(), 1, Integer::sum);
                if (misses >= IDLE_CHECKS) {
                    IDLE.remove(player.m_20148_());
                    BossFogBridge.unlock(player);
                }
            }
        }
    }

    /**
     * Searches 96 blocks around the player's bounding box for both boss types passing m_6084_,
     * returning true at the first isFighting match.
     */
    private static boolean fighting(ServerLevel level, ServerPlayer player) {
        var zone = player.m_20191_().m_82400_(KEEP_RANGE);
        for (LichKingEntity boss : level.m_6443_(LichKingEntity.class, zone, LivingEntity::m_6084_)) {
            if (boss.isFighting(player)) {
                return true;
            }
        }
        for (LastKnightEntity boss : level.m_6443_(LastKnightEntity.class, zone, LivingEntity::m_6084_)) {
            if (boss.isFighting(player)) {
                return true;
            }
        }
        return false;
    }
}

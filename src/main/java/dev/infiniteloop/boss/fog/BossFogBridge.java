package dev.infiniteloop.boss.fog;

import dev.infiniteloop.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/**
 * Тонкий фасад для логики боссов над блоком тумана и тегом-замком игрока.
 */
public final class BossFogBridge {

    private BossFogBridge() {}

    private static Block fog() {
        return ModBlocks.BOSS_FOG.get();
    }

    /** Касается ли хитбокс игрока (с запасом 0.05) блока тумана. */
    public static boolean touchingFog(Player player) {
        Block block = fog();
        // The 0.05 margin makes a hitbox resting flush against a fog face count as touching.
        AABB box = player.m_20191_().m_82400_(0.05);
        Level level = player.m_9236_();
        // Every block position in the inflated box is checked, corners inclusive.
        for (BlockPos pos : BlockPos.m_121940_(
                BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)
        )) {
            if (level.m_8055_(pos).m_60713_(block)) {
                return true;
            }
        }
        return false;
    }

    /** Вешает на игрока замок тумана, если он не в креативе/наблюдателе и не стоит в самом тумане. */
    public static void lock(Player player) {
        // Same f_46443_ guard as BossFogPlayers.
        if (player.m_9236_().f_46443_ || player.m_7500_() || player.m_5833_()) {
            return;
        }
        // A player standing in fog is not locked. Locked players collide with fog, so locking them
        // there would turn the block they stand in solid.
        if (touchingFog(player)) {
            return;
        }
        BossFogPlayers.lockBossFog(player);
    }

    public static boolean isLocked(Player player) {
        return BossFogPlayers.isLockedByBossFog(player);
    }

    /** Не-игроки агрят всегда, игрок - только если заперт туманом. */
    public static boolean aggroAllowed(LivingEntity entity) {
        // Non-players return true without any tag check.
        return !(entity instanceof Player player) || isLocked(player);
    }

    public static void unlock(Player player) {
        if (!player.m_9236_().f_46443_) {
            BossFogPlayers.unlockBossFog(player);
        }
    }

    /** Снимает замок тумана со всех игроков этого уровня. */
    public static void unlockAll(Level level) {
        if (level.f_46443_) {
            return;
        }
        for (Player player : level.m_6907_()) {
            BossFogPlayers.unlockBossFog(player);
        }
    }

    /** Убирает блоки тумана в коробке вокруг босса и снимает замки с игроков уровня. */
    public static void clearArena(Entity boss, int radius, int height) {
        Level level = boss.m_9236_();
        if (level.f_46443_) {
            return;
        }
        Block block = fog();
        BlockPos centre = boss.m_20183_();
        // The box is (2*radius+1) wide and (2*height+1) tall. For example, radius 10 and height 5
        // give 21*11*21 = 4851 positions.
        for (BlockPos pos : BlockPos.m_121940_(
                centre.m_7918_(-radius, -height, -radius),
                centre.m_7918_(radius, height, radius)
        )) {
            if (level.m_8055_(pos).m_60713_(block)) {
                // Only fog blocks are replaced. Everything else in the box is left alone.
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        }
        // This unlocks every player in the level, not only those near this boss.
        unlockAll(level);
    }
}

package dev.infiniteloop.boss.fog;

import net.minecraft.world.entity.player.Player;

/**
 * Runtime marker for participation in an active boss encounter, stored as an entity tag.
 *
 * <p>{@code BossFogLock} removes it once the fight is over.</p>
 */
public final class BossFogPlayers {

    /**
     * The tag is stored on the entity. Renaming it leaves players tagged under the old name
     * unrecognised.
     */
    public static final String BOSS_FOG_PLAYER_TAG = "infiniteloop.boss_fog_locked";

    private BossFogPlayers() {
    }

    public static boolean isLockedByBossFog(Player player) {
        // Unlike lock and unlock, reading has no f_46443_ guard, so BossFogBlock can query from
        // any level.
        return player.m_19880_().contains(BOSS_FOG_PLAYER_TAG);
    }

    public static void lockBossFog(Player player) {
        if (!player.m_9236_().f_46443_) {
            player.m_20049_(BOSS_FOG_PLAYER_TAG);
        }
    }

    public static void unlockBossFog(Player player) {
        if (!player.m_9236_().f_46443_) {
            player.m_20137_(BOSS_FOG_PLAYER_TAG);
        }
    }
}

/*
 * Counts a player's life crystals under the persisted sub-tag of the player's persistent data, and
 * turns that count into a linear healing bonus.
 */
package dev.infiniteloop.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

public final class LifeCrystals {
    /** Каждый кристалл добавляет к бонусу исцеления по 20%. */
    public static final float BONUS_PER_CRYSTAL = 0.2F;

    private static final String COUNT_TAG = "InfiniteLoopLifeCrystals";

    private LifeCrystals() {
    }

    public static int count(Player player) {
        // Reads 0 for a player who has never gained a crystal.
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128451_(COUNT_TAG);
    }

    /**
     * amount is added without bounds, so a negative amount lowers the count and can take it below
     * 0. The method returns the new total.
     */
    public static int add(Player player, int amount) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        int total = persisted.m_128451_(COUNT_TAG) + amount;
        persisted.m_128405_(COUNT_TAG, total);
        // The sub-tag is put back under the same key, so the count is stored even when the sub-tag
        // did not exist before.
        player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        return total;
    }

    /**
     * Доля, на которую усиливается исцеление (0.2 за каждый кристалл).
     */
    public static float healingBonus(Player player) {
        // For example, 3 crystals give 0.6 and 0 crystals give 0.
        return count(player) * BONUS_PER_CRYSTAL;
    }
}

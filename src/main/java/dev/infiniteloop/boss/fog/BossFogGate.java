package dev.infiniteloop.boss.fog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Обнаружение входа в бой через дельту расстояния: игрок, побывавший в тумане и затем приблизившийся к боссу,
 * запирается.
 */
public final class BossFogGate {

    /** Сколько тиков помнить факт «я видел игрока в тумане». */
    private static final int MEMORY_TICKS = 100;

    /** На сколько игрок должен приблизиться к боссу после касания тумана, чтобы это считалось входом. */
    private static final double INSIDE_MARGIN = 0.15;

    /** Радиус поиска игроков, уже стоящих внутри арены. */
    private static final double INSIDE_RANGE = 20.0;

    /** UUID игрока -> {расстояние до босса при первом касании тумана, тик последнего касания}. */
    private final Map<UUID, double[]> entering = new HashMap<>();

    /**
     * Возвращает игрока, запертого на этом вызове (вошедшего сквозь туман или уже стоящего внутри), либо null.
     */
    @Nullable
    public Player update(Mob boss, double range) {
        if (boss.m_9236_().f_46443_) {
            return null;
        }
        // Times come from this boss's f_19797_, so each gate only works with the boss it is
        // updated with.
        int now = boss.f_19797_;
        // An entry is dropped once its last touch is more than MEMORY_TICKS old. A touch at tick
        // 200 survives through tick 300.
        entering.values().removeIf(v -> now - v[1] > MEMORY_TICKS);

        Player entered = null;
        // Players outside range keep their entries until they expire.
        for (Player player : boss.m_9236_().m_45976_(Player.class, boss.m_20191_().m_82400_(range))) {
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_()) {
                // A player who fails the filter loses any pending entry.
                entering.remove(player.m_20148_());
                continue;
            }
            double dist = boss.m_20270_(player);
            if (BossFogBridge.touchingFog(player)) {
                // расстояние запоминаем при первом касании, дальше обновляем только время
                double[] prev = entering.get(player.m_20148_());
                if (prev == null) {
                    entering.put(player.m_20148_(), new double[] {dist, now});
                }
                else {
                    // The first-touch distance is kept, so the check below measures total approach
                    // since first entering the fog.
                    prev[1] = now;
                }
                continue;
            }
            double[] prev = entering.get(player.m_20148_());
            // The player must end up more than INSIDE_MARGIN closer than at first touch. A first
            // touch at 12.0 needs a distance below 11.85.
            if (prev != null && dist < prev[0] - INSIDE_MARGIN && entered == null) {
                entering.remove(player.m_20148_());
                BossFogBridge.lock(player);
                // за вызов запираем не больше одного игрока
                entered = player;
            }
        }
        // With no fog entry on this call, a visible player within INSIDE_RANGE is locked, even one
        // who never crossed the fog.
        return entered == null ? alreadyInside(boss) : entered;
    }

    /**
     * Запирает первого видимого боссу живого игрока в радиусе {@link #INSIDE_RANGE}, который не стоит в тумане.
     */
    @Nullable
    private Player alreadyInside(Mob boss) {
        for (Player player : boss.m_9236_().m_45976_(Player.class,
                boss.m_20191_().m_82400_(INSIDE_RANGE))) {
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_()
                    || BossFogBridge.touchingFog(player) || !boss.m_142582_(player)) {
                continue;
            }
            entering.remove(player.m_20148_());
            BossFogBridge.lock(player);
            return player;
        }
        return null;
    }
}

/*
 * Calls an optional execution handler through reflection. resolve() looks up the handler class and
 * its two static methods once and caches the result in static fields. tryAuto and isBeingExecuted
 * call resolve() first and return false when it reports no support. tryAuto offers the boss to
 * filtered nearby players in sorted order until the handler accepts one. isBeingExecuted asks
 * whether any player in a wider box is executing the victim. Any exception from an invoked method
 * clears supported through fail(), and because resolved stays true the feature stays off until
 * restart.
 */
package dev.infiniteloop.boss;

import dev.infiniteloop.InfiniteLoop;

import java.lang.reflect.Method;
import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

/**
 * Авторипоста: при касании с игроком вызываем {@code ExecutionHandler.entityForceExecute(...)} из Combat Evolution
 * напрямую.
 *
 * <p>API опциональный: класс берётся через рефлексию (один раз), а исключение или отсутствие мода гасит фичу навсегда
 * до рестарта.</p>
 */
public final class Riposte {

    /**
     * Passed to Class.forName only after ModList confirms the mod id combat_evolution is loaded.
     */
    private static final String EXECUTION_HANDLER = "net.shelmarow.combat_evolution.execution.ExecutionHandler";

    /** Дистанция, в которой игрок может провести добивание. */
    private static final double RANGE = 4.0;

    /** Радиус поиска игроков, которые могут сейчас добивать жертву. */
    private static final double WATCH_RANGE = 16.0;

    /**
     * Set only by resolve(). Each is invoked with a null receiver, so both must be static methods.
     */
    private static Method forceExecute;
    private static Method isExecutingTarget;
    /**
     * resolved records that a lookup was attempted, even a failed one. fail() can clear supported
     * later without resetting resolved, so nothing retries the lookup.
     */
    private static boolean resolved;
    private static boolean supported;

    private Riposte() {}

    /** Пробует форс-добивание босса ближайшим видимым живым игроком в дистанции {@link #RANGE}. */
    public static boolean tryAuto(LivingEntity boss) {
        if (!resolve()) {
            return false;
        }
        // The inflated box is a cube whose corners reach past RANGE, so the predicate checks the
        // distance to the boss against RANGE again.
        var players = boss.m_9236_().m_6443_(
                Player.class,
                boss.m_20191_().m_82400_(RANGE),
                candidate -> candidate.m_6084_()
                        && !candidate.m_5833_()
                        && boss.m_20270_(candidate) <= RANGE
                        && boss.m_142582_(candidate));
        // Sorts in place, ascending by the boss's m_20280_ value for each player, so lower values
        // are offered first.
        players.sort(Comparator.comparingDouble(boss::m_20280_));

        for (Player player : players) {
            try {
                // The third argument is passed as true. Only Boolean.TRUE counts as success; false
                // or null moves on to the next player.
                if (!Boolean.TRUE.equals(forceExecute.invoke(null, player, boss, true))) {
                    continue;
                }
                return true;
            }
            catch (ReflectiveOperationException | RuntimeException ex) {
                // One failure disables both features and ends the loop without trying the
                // remaining players.
                fail("entityForceExecute упал, авторипост отключён", ex);
                return false;
            }
        }
        return false;
    }

    /** Жертва сейчас в фазе добивания у кого-то из игроков поблизости? */
    public static boolean isBeingExecuted(LivingEntity victim) {
        if (!resolve()) {
            return false;
        }
        // Uses WATCH_RANGE (16) with no alive, spectator or sight filter, so every player in the
        // box is asked.
        for (Player player : victim.m_9236_().m_45976_(Player.class,
                victim.m_20191_().m_82400_(WATCH_RANGE))) {
            try {
                // The argument order is victim then player, the reverse of tryAuto's player then
                // boss.
                if (!Boolean.TRUE.equals(isExecutingTarget.invoke(null, victim, player))) {
                    continue;
                }
                return true;
            }
            catch (ReflectiveOperationException | RuntimeException ex) {
                fail("isExecutingTarget упал, заморозка на добивании отключена", ex);
                return false;
            }
        }
        return false;
    }

    private static void fail(String message, Exception cause) {
        supported = false;
        InfiniteLoop.LOGGER.warn(message, cause);
    }

    private static boolean resolve() {
        if (resolved) {
            return supported;
        }
        resolved = true;
        // With the mod absent, supported keeps its default false, so every later call returns
        // false without logging.
        if (!ModList.get().isLoaded("combat_evolution")) {
            return false;
        }
        try {
            Class<?> handler = Class.forName(EXECUTION_HANDLER);
            forceExecute = handler.getMethod(
                    "entityForceExecute", LivingEntity.class, LivingEntity.class, boolean.class);
            isExecutingTarget = handler.getMethod(
                    "isExecutingTarget", LivingEntity.class, LivingEntity.class);
            // Set only after both getMethod calls succeed. If the second lookup throws, supported
            // stays false.
            supported = true;
        }
        catch (ReflectiveOperationException ex) {
            InfiniteLoop.LOGGER.warn("Combat Evolution API не найден, авторипост выключен", ex);
            supported = false;
        }
        return supported;
    }
}

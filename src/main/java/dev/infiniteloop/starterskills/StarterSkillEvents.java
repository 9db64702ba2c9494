package dev.infiniteloop.starterskills;

import dev.infiniteloop.InfiniteLoop;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Gives each player a fixed set of Epic Fight starter skills a short while after login. A
 * countdown kept in the player's persistent data drives the timing.
 */
public class StarterSkillEvents {

    // Ключ delay в persistent data игрока. Стартует с 40 тиков (~2 сек) после логина.
    private static final String KEY_SKILL_DELAY = "infiniteloop_skill_delay";
    private static final int SKILL_INIT_DELAY = 40;

    // Скиллы, назначаемые каждому новичку: слот и id скилла. Если команда упадёт —
    // ошибка пишется в лог и выдача продолжается.
    private static final String[][] SKILLS = {
            {"dodge", "efn:efn_dodge"},
            {"guard", "efn:efn_parry"},
            {"identity", "combat_evolution:shield_counter"}
    };

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // This runs on every login, not only the first, so the countdown restarts and the
            // skills are issued again each time.
            player.getPersistentData().m_128405_(KEY_SKILL_DELAY, SKILL_INIT_DELAY);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts. Otherwise the counter would drop twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        CompoundTag data = player.getPersistentData();
        // With no key there is nothing pending. The key is removed before granting, so each
        // countdown grants only once.
        if (!data.m_128441_(KEY_SKILL_DELAY)) return;

        // With the start value of 40, the counter goes 39, 38, ... 1 and reaches 0 on the 40th
        // tick, when the commands run. A stored value of 1 or less fires on the next tick.
        int delay = data.m_128451_(KEY_SKILL_DELAY) - 1;
        if (delay > 0) {
            data.m_128405_(KEY_SKILL_DELAY, delay);
            return;
        }
        // The key is dropped before the commands run, so a failing command is not retried on later
        // ticks.
        data.m_128473_(KEY_SKILL_DELAY);
        initEpicFightSkills(player);
    }

    private void initEpicFightSkills(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return;

        // Источник команд от лица игрока, но с уровнем прав 4 и без вывода в чат.
        CommandSourceStack source = player.m_20203_().m_81325_(4).m_81324_();
        // The name is inserted into every command unquoted.
        String playerName = player.m_7755_().getString();
        // 1) gamerule'ы режима Epic Fight.
        runCommand(server, source, "gamerule initialMode 1");
        runCommand(server, source, "gamerule canSwitchPlayerMode false");
        // 2) переключаем игрока в режим epicfight.
        runCommand(server, source, "epicfight mode epicfight " + playerName);
        // 3) выдаём по скиллу в каждый слот.
        for (String[] entry : SKILLS) {
            runCommand(server, source,
                    "epicfight skill add " + playerName + " " + entry[0] + " " + entry[1]);
        }
    }

    /**
     * A failure is logged and swallowed, so one broken command does not stop the rest of the
     * sequence.
     */
    private void runCommand(MinecraftServer server, CommandSourceStack source, String command) {
        try {
            server.m_129892_().m_230957_(source, command);
        } catch (Exception e) {
            InfiniteLoop.LOGGER.warn("Command '{}' failed: {}", command, e.getMessage());
        }
    }
}

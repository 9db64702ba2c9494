// Stand-in for Minecraft's ServerPlayerGameMode, so the mod can run here; not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType mode = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType m_9290_() {
        return mode;
    }

    public boolean changeGameModeForPlayer(GameType mode) {
        if (mode == this.mode) return false;
        this.mode = mode;
        player.m_150110_().f_35937_ = mode == GameType.CREATIVE;
        return true;
    }
}

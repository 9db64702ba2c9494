/*
 * Both handlers reduce to one decision: whether the destination or respawn level counts as an
 * arena. Changes happen only between survival and adventure, so players in creative or spectator
 * are left untouched either way.
 */
package dev.infiniteloop.event;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.world.dimension.ModDimensions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Switches survival players to adventure mode inside an arena (see {@link ModDimensions#isArena})
 * and adventure players back to survival outside it. Applied on dimension change and on respawn.
 */
@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArenaGameModeEvents {

    private ArenaGameModeEvents() {}

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The destination key carried by the event is used, not whatever level the player object
        // reports at this moment.
        apply(player, ModDimensions.isArena(event.getTo()));
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // On respawn the player's current level is checked, so respawning inside an arena also
        // moves a survival player to adventure.
        apply(player, ModDimensions.isArena(player.m_9236_().m_46472_()));
    }

    private static void apply(ServerPlayer player, boolean inArena) {
        // Reading the current mode first means a player already in the target mode is not set
        // again. A player moved to adventure by this code returns to survival on leaving the
        // arena.
        GameType current = player.f_8941_.m_9290_();
        if (inArena) {
            if (current == GameType.SURVIVAL) player.m_143403_(GameType.ADVENTURE);
        } else {
            if (current == GameType.ADVENTURE) player.m_143403_(GameType.SURVIVAL);
        }
    }
}

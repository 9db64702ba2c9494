/*
 * Removes the boss-fog tag through BossFogPlayers on three events: any player's death, a clone
 * caused by death, and respawn. unlockBossFog does nothing on a client-side level.
 */
package dev.infiniteloop.boss.fog;

import dev.infiniteloop.InfiniteLoop;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Снимает замок тумана с игрока при смерти, клонировании после смерти и возрождении.
 */
@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BossFogPlayerEvents {

    private BossFogPlayerEvents() {}

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            BossFogPlayers.unlockBossFog(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clones not caused by death keep the tag. After a death both the new and the original
        // player are cleared, so neither copy carries it over.
        if (event.isWasDeath()) {
            BossFogPlayers.unlockBossFog(event.getEntity());
            BossFogPlayers.unlockBossFog(event.getOriginal());
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Runs for every respawn, with no death check.
        BossFogPlayers.unlockBossFog(event.getEntity());
    }
}

/*
 * Both right-click events funnel into apply. apply checks that the held stack is grease and that
 * the main hand holds a weapon, then records that grease on the weapon with the current game time.
 * It also plays a sound and shrinks the grease stack by one when the ability flag is not set. The
 * tick handler reads the stored grease back with the level time, so particles show only while
 * WeaponUpgrades still reports grease on the main-hand item.
 */
package dev.infiniteloop.event;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.GreaseItem;
import dev.infiniteloop.item.WeaponUpgrades;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies grease to the main-hand weapon on right-click (also when the click was cancelled)
 * and shows periodic particles around the player while grease is active.
 */
@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GreaseUseEvents {

    /**
     * A repeat of the same grease is ignored while more than GREASE_DURATION minus 100 ticks
     * remain. For example, with a duration of 6000, clicks do nothing until 5900 or fewer ticks
     * are left.
     */
    private static final int REAPPLY_GRACE_TICKS = 100;
    private static final int PARTICLE_INTERVAL_TICKS = 4;
    private static final int PARTICLE_COUNT = 2;

    private GreaseUseEvents() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the particle check runs once per player tick instead
        // of twice.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Client levels fail this ServerLevel check, so particles are sent only from the server.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        long now = level.m_46467_();
        // Using game time modulo 4 limits bursts to one tick in four, which is five bursts a
        // second at 20 ticks per second.
        if (now % PARTICLE_INTERVAL_TICKS != 0) return;
        GreaseItem grease = WeaponUpgrades.grease(player.m_21205_(), now);
        if (grease == null) return;
        // Particles are centred at 60% of the player's height and spread 0.3 horizontally and 0.4
        // vertically.
        level.m_8767_(grease.particle(),
                player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.6, player.m_20189_(),
                PARTICLE_COUNT, 0.3, 0.4, 0.3, 0.01);
    }

    /**
     * LOWEST priority together with receiveCanceled lets grease apply even after another listener
     * has cancelled the click.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        apply(event.getEntity(), event.getItemStack());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        apply(event.getEntity(), event.getItemStack());
    }

    private static void apply(Player player, ItemStack held) {
        Level level = player.m_9236_();
        if (level.f_46443_ || !(held.m_41720_() instanceof GreaseItem grease)) return;
        // The target is always the main-hand stack, regardless of which hand held the grease that
        // fired the event.
        ItemStack weapon = player.m_21205_();
        long now = level.m_46467_();
        if (!WeaponUpgrades.isWeapon(weapon)) return;
        // Don't waste grease when the weapon already has this grease with almost its full time left
        // (covers spam-clicks on the same item; a different type or a fresh window overwrites).
        if (WeaponUpgrades.grease(weapon, now) == grease
                && WeaponUpgrades.greaseTicksLeft(weapon, now) > WeaponUpgrades.GREASE_DURATION - REAPPLY_GRACE_TICKS) {
            return;
        }
        // Applying a different grease type, or the same type once the grace window has passed,
        // overwrites the stored grease and restarts its timer at now.
        WeaponUpgrades.applyGrease(weapon, grease, now);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11769_, SoundSource.PLAYERS, 1.0F, 1.0F);
        if (!player.m_150110_().f_35937_) {
            held.m_41774_(1);
        }
    }
}

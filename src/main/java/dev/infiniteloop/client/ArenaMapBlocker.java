/*
 * Cancels the map mod's HUD overlays and screens while the local player is in an arena dimension.
 * Overlays are matched by the prefix of a value taken from the overlay id, and screens by the
 * prefix of their class name.
 */
package dev.infiniteloop.client;

import dev.infiniteloop.world.dimension.ModDimensions;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 在竞技场内屏蔽 Xaero 地图模组的 HUD 图层与界面。
 *
 * <p>HUD 图层按 id 的命名空间识别，界面按类名前缀识别。</p>
 */
public class ArenaMapBlocker {
    private static final String MAP_MOD_PREFIX = "xaero";

    @SubscribeEvent
    public void onOverlayRender(RenderGuiOverlayEvent.Pre event) {
        // The cheap string test runs first, so the player lookup only happens for the map mod's
        // overlays.
        if (!event.getOverlay().id().m_135827_().startsWith(MAP_MOD_PREFIX)) return;
        if (!inArena()) return;

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onScreenOpening(ScreenEvent.Opening event) {
        // Xaero 的界面类都位于 xaero 包下
        if (!event.getNewScreen().getClass().getName().startsWith(MAP_MOD_PREFIX + ".")) return;
        if (!inArena()) return;

        event.setCanceled(true);
    }

    /**
     * Returns false when there is no local player, so nothing is blocked outside a world.
     */
    private static boolean inArena() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && ModDimensions.isArena(player.m_9236_().m_46472_());
    }
}

/*
 * Hides vanilla advancements on the client through three Forge event handlers that share no state.
 * Advancement toasts are cancelled before they are added, any attempt to open the advancements
 * screen is cancelled, and after the pause screen builds its widgets, the widget labelled with the
 * advancements translation key is removed.
 */
package dev.infiniteloop.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.toasts.AdvancementToast;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ToastAddEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 隐藏原版进度（Advancements）。
 *
 * <ul>
 *     <li>取消进度 Toast 的加入。</li>
 *     <li>阻止打开进度画面。</li>
 *     <li>在暂停界面移除进度按钮。</li>
 * </ul>
 */
public class AdvancementHider {
    /**
     * 进度按钮文字的翻译键；按键而非译文匹配，换语言仍能识别。
     */
    private static final String ADVANCEMENTS_KEY = "gui.advancements";

    /**
     * Runs at highest priority so the toast is cancelled before lower-priority listeners see it;
     * toasts of any other type pass through untouched.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onToastAdd(ToastAddEvent event) {
        if (event.getToast() instanceof AdvancementToast) {
            event.setCanceled(true);
        }
    }

    /**
     * Also runs at highest priority; once the opening is cancelled, the advancements screen is not
     * shown, whatever tried to open it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onScreenOpening(ScreenEvent.Opening event) {
        if (event.getNewScreen() instanceof AdvancementsScreen) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof PauseScreen)) return;

        // Matches are collected first and removed in a second loop, because removing from the
        // listener list while iterating it could throw a concurrent modification error.
        List<GuiEventListener> doomed = new ArrayList<>();
        // 逐控件检查按钮文字的翻译键
        for (GuiEventListener listener : event.getListenersList()) {
            // Non-widget listeners and widgets whose chained value is not TranslatableContents,
            // such as literal text, never match.
            if (listener instanceof AbstractWidget button
                    && button.m_6035_().m_214077_() instanceof TranslatableContents contents
                    && ADVANCEMENTS_KEY.equals(contents.m_237508_())) {
                doomed.add(listener);
            }
        }
        for (GuiEventListener listener : doomed) {
            event.removeListener(listener);
        }
    }
}

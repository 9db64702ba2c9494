/*
 * Cancels system messages shown on the overlay when their plain text contains any of the marker
 * strings; chat messages are left alone.
 */
package dev.infiniteloop.client;

import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * 隐藏动作栏中与招架相关的系统提示。
 */
public class ParryMessageFilter {
    /** 含任一标记的动作栏消息会被隐藏。 */
    private static final String[] HIDDEN_MARKERS = {
            "完美招架可用",
            "抖刀惩罚",
            "当前抖刀次数",
    };

    @SubscribeEvent
    public void onSystemChat(ClientChatReceivedEvent.System event) {
        // 只处理动作栏消息，聊天栏照常显示
        if (!event.isOverlay()) return;

        // getString flattens the component into one string, so a marker still matches when it is
        // split across styled parts; the first match cancels the message and ends the scan.
        String text = event.getMessage().getString();
        for (String marker : HIDDEN_MARKERS) {
            if (text.contains(marker)) {
                event.setCanceled(true);
                return;
            }
        }
    }
}

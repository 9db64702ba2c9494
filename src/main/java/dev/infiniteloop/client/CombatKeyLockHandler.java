/*
 * Runs at the end of each client tick. On every tick it forces the combat mod's key conflict scope
 * to NONE in memory and tries, once, to persist that value to the config. On the first tick where
 * options exist, it removes the switch-mode mapping from the key mapping array.
 */
package dev.infiniteloop.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.config.ClientConfig;

/**
 * 移除 Epic Fight 的模式切换键位，并把 Epic Fight 的按键冲突解析范围固定为 NONE。
 */
public class CombatKeyLockHandler {
    /** 要移除的 Epic Fight 键位名。 */
    private static final String SWITCH_MODE_KEY = "key.epicfight.switch_mode";

    /** 键位只处理一次。 */
    private boolean applied = false;

    /** 冲突解析范围只尝试写入配置一次。 */
    private boolean scopePersisted = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Runs before the applied check, so a scope changed later by anything is set back on the
        // next tick.
        forceKeyConflictScope();

        if (applied) return;

        Minecraft mc = Minecraft.m_91087_();
        Options options = mc.f_91066_;
        // While options do not exist the tick returns without setting applied, so the removal is
        // retried on the next tick.
        if (options == null) return;

        // Set before the scan so the scan runs at most once, even when the key is not present.
        applied = true;

        KeyMapping[] current = options.f_92059_;
        List<KeyMapping> kept = new ArrayList<>(current.length);
        boolean removed = false;
        for (KeyMapping km : current) {
            if (SWITCH_MODE_KEY.equals(km.m_90860_())) {
                // The matching mapping is given InputConstants.f_84822_ before it is dropped from
                // the array.
                km.m_90848_(InputConstants.f_84822_);
                removed = true;
            } else {
                kept.add(km);
            }
        }

        if (removed) {
            // The array is replaced only if something was removed, and the static
            // KeyMapping.m_90854_ call runs after the new array is in place.
            options.f_92059_ = kept.toArray(new KeyMapping[0]);
            KeyMapping.m_90854_();
        }
    }

    private void forceKeyConflictScope() {
        if (ClientConfig.keyConflictResolveScope == ClientConfig.KeyConflictResolveScope.NONE) return;

        ClientConfig.keyConflictResolveScope = ClientConfig.KeyConflictResolveScope.NONE;

        // The config write is attempted once per handler instance; any later reset changes only
        // the in-memory value.
        if (scopePersisted) return;
        scopePersisted = true;

        try {
            ClientConfig.KEY_CONFLICT_RESOLVE_SCOPE.set(ClientConfig.KeyConflictResolveScope.NONE);
        } catch (Throwable ignored) {
            // 写不进配置也无碍，内存中的值已生效
        }
    }
}

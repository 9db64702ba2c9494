/*
 * While the combat mod reports a lock-on target, turns the third-person mod off through its config
 * flag, then restores the saved value when the lock ends. After each switch it resets that mod's
 * camera and entity agents. Foreign classes and members are looked up by reflection once, cached
 * in static fields and guarded by the resolved and supported flags. Any later reflective failure
 * clears supported, which switches the feature off for the session.
 */
package dev.infiniteloop.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/**
 * Epic Fight 锁定目标期间关闭第三人称模组（Leawind's Third Person），解锁后恢复原先的开关状态。
 *
 * <p>两个模组都通过反射访问，缺少任一模组或结构不符时整个功能停用。</p>
 */
public class LockOnCameraCompat {
    private static final String EPICFIGHT_CAMERA_API = "yesman.epicfight.api.client.camera.EpicFightCameraAPI";
    private static final String LEAWIND_MAIN = "com.github.leawind.thirdperson.ThirdPerson";
    private static final String LEAWIND_CONFIG = "com.github.leawind.thirdperson.config.AbstractConfig";

    /**
     * Reflective handles filled in by resolve; they are only used after resolve has returned true.
     */
    private static Method cameraApiGetInstance;
    private static Method isLockingOnTarget;
    private static Method thirdPersonGetConfig;
    private static Method thirdPersonIsAvailable;
    private static Field modEnabledField;
    private static Field cameraAgentField;
    private static Field entityAgentField;
    private static Method cameraAgentReset;
    private static Method entityAgentReset;
    /**
     * resolved limits the lookup to a single attempt; supported holds its result and is also
     * cleared by later failures, which stops onClientTick at its resolve check.
     */
    private static boolean resolved;
    private static boolean supported;

    /**
     * applied means this handler currently has the flag forced off; savedEnabled holds the value
     * it had before, which is written back on unlock.
     */
    private boolean applied = false;
    private boolean savedEnabled = true;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!resolve()) return;

        // With no local player the state counts as unlocked, so leaving a world while locked
        // writes the saved value back.
        boolean locked = Minecraft.m_91087_().f_91074_ != null && isLockingOn();
        // Acts only on transitions: locked true with applied false saves the flag and disables it,
        // and later ticks in the same state do nothing.
        if (locked == applied) return;

        try {
            Object config = thirdPersonGetConfig.invoke(null);
            // A null config leaves applied unchanged, so the same transition is retried on the
            // next tick.
            if (config == null) return;

            if (locked) {
                // The current value is saved before false is written, so if the third-person mod
                // was already off, it stays off after unlock.
                savedEnabled = modEnabledField.getBoolean(config);
                modEnabledField.setBoolean(config, false);
            } else {
                modEnabledField.setBoolean(config, savedEnabled);
            }
            // applied is updated before the agent reset, so if the reset throws, applied still
            // matches the flag and only supported is cleared.
            applied = locked;
            resetAgents();
        } catch (ReflectiveOperationException e) {
            supported = false;
        }
    }

    /**
     * 切换开关后重置第三人称模组的相机代理与实体代理。
     */
    private static void resetAgents() throws ReflectiveOperationException {
        // If the third-person mod reports it is unavailable, the agents are left untouched.
        if (!(boolean) thirdPersonIsAvailable.invoke(null)) return;

        Object cameraAgent = cameraAgentField.get(null);
        if (cameraAgent != null) cameraAgentReset.invoke(cameraAgent);

        Object entityAgent = entityAgentField.get(null);
        if (entityAgent != null) entityAgentReset.invoke(entityAgent);
    }

    private boolean isLockingOn() {
        try {
            Object api = cameraApiGetInstance.invoke(null);
            // A null API instance counts as not locked on.
            return api != null && (boolean) isLockingOnTarget.invoke(api);
        } catch (ReflectiveOperationException e) {
            // 取不到锁定状态时停用整个功能
            supported = false;
            return false;
        }
    }

    private static boolean resolve() {
        if (resolved) return supported;
        resolved = true;

        // If either mod is missing, the method returns false with supported still false; resolved
        // is already true, so the mod list is checked only once.
        if (!ModList.get().isLoaded("epicfight") || !ModList.get().isLoaded("leawind_third_person")) return false;

        try {
            Class<?> cameraApi = Class.forName(EPICFIGHT_CAMERA_API);
            cameraApiGetInstance = cameraApi.getMethod("getInstance");
            isLockingOnTarget = cameraApi.getMethod("isLockingOnTarget");

            Class<?> thirdPerson = Class.forName(LEAWIND_MAIN);
            thirdPersonGetConfig = thirdPerson.getMethod("getConfig");
            thirdPersonIsAvailable = thirdPerson.getMethod("isAvailable");

            cameraAgentField = thirdPerson.getField("CAMERA_AGENT");
            entityAgentField = thirdPerson.getField("ENTITY_AGENT");
            // The reset methods are looked up on the declared field types, not on the runtime
            // classes of the values.
            cameraAgentReset = cameraAgentField.getType().getMethod("reset");
            entityAgentReset = entityAgentField.getType().getMethod("reset");

            // Every lookup uses getMethod or getField, which only find public members, so any
            // non-public member leaves the feature unsupported.
            modEnabledField = Class.forName(LEAWIND_CONFIG).getField("is_mod_enabled");
            supported = true;
        } catch (ReflectiveOperationException e) {
            supported = false;
        }
        return supported;
    }
}

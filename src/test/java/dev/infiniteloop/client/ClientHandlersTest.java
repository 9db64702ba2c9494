/*
 * Drives the mod's client event handlers through the Forge event bus and checks what each one
 * cancels or changes. Before and after every test, reset puts the shared state back to a known
 * start. It clears the options and player fields on the shared client object, sets both key
 * conflict scope settings to ALL, turns lock-on off, turns the third person mod on and clears
 * LockOnCameraCompat's private resolved flag. post returns the bus result, which is true when a
 * handler canceled the event. tick posts an END client tick, which drives the key, scope and
 * camera changes checked here.
 */
package dev.infiniteloop.client;

import static dev.infiniteloop.world.dimension.ModDimensions.*;
import static org.junit.jupiter.api.Assertions.*;
import static yesman.epicfight.config.ClientConfig.KeyConflictResolveScope.*;

import com.github.leawind.thirdperson.ThirdPerson;
import com.github.leawind.thirdperson.config.AbstractConfig;
import com.mojang.blaze3d.platform.InputConstants;
import dev.infiniteloop.TestHost;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.client.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.toasts.AdvancementToast;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.MapScreen;
import yesman.epicfight.api.client.camera.EpicFightCameraAPI;
import yesman.epicfight.config.ClientConfig;

class ClientHandlersTest {
    private final Minecraft mc = Minecraft.m_91087_();
    private final AbstractConfig tp = ThirdPerson.getConfig();
    private final EpicFightCameraAPI camera = EpicFightCameraAPI.getInstance();

    @BeforeEach
    void load() throws Exception {
        // State is cleared first so the load starts from the same values whatever ran earlier in
        // this JVM.
        reset();
        TestHost.load(TestHost.MODS, bus -> {});
    }

    @AfterEach
    void reset() throws Exception {
        mc.f_91066_ = null;
        mc.f_91074_ = null;
        ClientConfig.keyConflictResolveScope = ALL;
        ClientConfig.KEY_CONFLICT_RESOLVE_SCOPE.set(ALL);
        camera.setLockingOnTarget(false);
        tp.is_mod_enabled = true;
        // resolved is a private static flag that outlives each test, so it is cleared by
        // reflection; the single-mod loop in the third person test reloads after each reset and
        // needs it false again.
        Field resolved = LockOnCameraCompat.class.getDeclaredField("resolved");
        resolved.setAccessible(true);
        resolved.set(null, false);
    }

    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    private static void tick() {
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static List<?> scopes() {
        // Pairs the runtime scope field with the stored config value so the two can be seen to
        // differ, as at the end of the switch mode test where the field is NONE but the config
        // stays ALL.
        return List.of(ClientConfig.keyConflictResolveScope, ClientConfig.KEY_CONFLICT_RESOLVE_SCOPE.get());
    }

    private void enter(ResourceKey<Level> dimension) {
        // A null dimension leaves no player at all, which the overlay and screen handlers treat as
        // not being in an arena.
        mc.f_91074_ = dimension == null ? null : new LocalPlayer(new ClientLevel(dimension), "Steve");
    }

    @Test
    void advancementsHidden() {
        // Only the advancement toast and the advancements screen are canceled; a plain toast and a
        // plain screen pass, so the check goes by type.
        assertTrue(post(new ToastAddEvent(new AdvancementToast())));
        assertFalse(post(new ToastAddEvent(new Toast() {})));
        assertTrue(post(new ScreenEvent.Opening(null, new AdvancementsScreen())));
        assertFalse(post(new ScreenEvent.Opening(null, new Screen())));

        PauseScreen pause = new PauseScreen();
        AbstractWidget options = new AbstractWidget(Component.m_237115_("menu.options"));
        AbstractWidget literal = new AbstractWidget(Component.m_237113_("gui.advancements"));
        // After init only the widget whose message is the translatable gui.advancements key is
        // removed; a literal with the same text and the options button stay, in their order.
        pause.children.addAll(List.of(options, new AbstractWidget(Component.m_237115_("gui.advancements")), literal));
        post(new ScreenEvent.Init.Post(pause));
        assertEquals(List.of(options, literal), pause.children);
    }

    @Test
    void xaeroMapBlockedInArenas() {
        NamedGuiOverlay map = new NamedGuiOverlay(new ResourceLocation("xaerominimap", "minimap"));
        // Four cases, no player, two arenas and one other dimension: the minimap overlay and map
        // screen are canceled only in LICH_ARENA and LAST_KNIGHT_ARENA, while the hotbar overlay
        // and pause screen pass in every case.
        for (ResourceKey<Level> dim : Arrays.asList(null, LICH_ARENA, LAST_KNIGHT_ARENA, MYSTIC_FOREST)) {
            enter(dim);
            boolean arena = dim == LICH_ARENA || dim == LAST_KNIGHT_ARENA;
            assertEquals(arena, post(new RenderGuiOverlayEvent.Pre(map)));
            assertEquals(arena, post(new ScreenEvent.Opening(null, new MapScreen())));
            assertFalse(post(new RenderGuiOverlayEvent.Pre(new NamedGuiOverlay(new ResourceLocation("hotbar")))));
            assertFalse(post(new ScreenEvent.Opening(null, new PauseScreen())));
        }
    }

    @Test
    void switchModeKeyRemovedOnceAndScopeForced() {
        InputConstants.Key r = new InputConstants.Key("key.keyboard.r");
        KeyMapping attack = new KeyMapping("key.attack", new InputConstants.Key("key.mouse.left"));
        KeyMapping switchMode = new KeyMapping("key.epicfight.switch_mode", r);
        // Even with no options set yet, the tick forces both scope settings to NONE.
        tick();
        assertEquals(List.of(NONE, NONE), scopes());

        mc.f_91066_ = new Options(attack, switchMode);
        // The first tick with options drops the switch mode mapping from f_92059_, binds it to
        // InputConstants.f_84822_ and removes R from KeyMapping.MAP.
        tick();
        assertArrayEquals(new KeyMapping[] {attack}, mc.f_91066_.f_92059_);
        assertEquals(InputConstants.f_84822_, switchMode.getKey());
        assertNull(KeyMapping.MAP.get(r));

        KeyMapping again = new KeyMapping("key.epicfight.switch_mode", r);
        // A second mapping with the same name stays in the array and keeps R, so removal happens
        // once; the tick sets the runtime scope back to NONE but leaves the stored config at ALL.
        mc.f_91066_.f_92059_ = new KeyMapping[] {attack, again};
        ClientConfig.keyConflictResolveScope = ALL;
        ClientConfig.KEY_CONFLICT_RESOLVE_SCOPE.set(ALL);
        tick();
        assertEquals(2, mc.f_91066_.f_92059_.length);
        assertEquals(r, again.getKey());
        assertEquals(List.of(NONE, ALL), scopes());
    }

    @Test
    void thirdPersonOffWhileLockedOnOnlyWithBothMods() throws Exception {
        TestHost.load(Set.of("epicfight", "leawind_third_person"), bus -> {});
        // The agents are static and keep counting across tests, so counts are checked relative to
        // this starting value.
        int resets = ThirdPerson.CAMERA_AGENT.resets;
        enter(Level.f_46428_);
        tp.is_mod_enabled = false;
        camera.setLockingOnTarget(true);
        tick();
        // One tick with lock-on active resets both the camera agent and the entity agent once.
        assertEquals(List.of(resets + 1, resets + 1), List.of(ThirdPerson.CAMERA_AGENT.resets, ThirdPerson.ENTITY_AGENT.resets));
        tp.is_mod_enabled = true;
        // Turning the mod back on by hand during lock-on is not undone by the next tick.
        tick();
        assertTrue(tp.is_mod_enabled);
        camera.setLockingOnTarget(false);
        // When lock-on ends, the value held before it began (false here) comes back and the entity
        // agent resets a second time.
        tick();
        assertFalse(tp.is_mod_enabled);
        assertEquals(resets + 2, ThirdPerson.ENTITY_AGENT.resets);

        tp.is_mod_enabled = true;
        camera.setLockingOnTarget(true);
        // Starting from on, lock-on turns the mod off; losing the player counts as lock-on ending
        // and restores true.
        tick();
        assertFalse(tp.is_mod_enabled);
        mc.f_91074_ = null;
        tick();
        assertTrue(tp.is_mod_enabled);

        // With only one of the two mods loaded, lock-on leaves the third person mod on.
        for (String mod : List.of("epicfight", "leawind_third_person")) {
            reset();
            TestHost.load(Set.of(mod), bus -> {});
            enter(Level.f_46428_);
            camera.setLockingOnTarget(true);
            tick();
            assertTrue(tp.is_mod_enabled);
        }
    }

    @Test
    void parryMessagesHiddenFromActionBar() {
        // Each listed text is canceled only when the flag is true and passes when it is false.
        for (String text : List.of("完美招架可用!", "抖刀惩罚", "当前抖刀次数")) {
            assertTrue(post(new ClientChatReceivedEvent.System(Component.m_237113_(text), true)));
            assertFalse(post(new ClientChatReceivedEvent.System(Component.m_237113_(text), false)));
        }
        // This shorter text is part of the first listed one, yet it is not canceled, so a message
        // merely containing it passes.
        assertFalse(post(new ClientChatReceivedEvent.System(Component.m_237113_("招架"), true)));
    }
}

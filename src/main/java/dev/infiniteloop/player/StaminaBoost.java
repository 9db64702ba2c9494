/*
 * Attaches one MULTIPLY_TOTAL modifier to a server player's Epic Fight max stamina attribute on
 * each login and respawn. The modifier has a fixed UUID, so apply can detect a copy already
 * attached and skip it. As a result, repeated events never stack the boost. The handlers are
 * instance methods, so an instance of this class must be registered on the event bus for them to
 * run.
 */
package dev.infiniteloop.player;

import dev.infiniteloop.InfiniteLoop;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class StaminaBoost {
    private static final UUID MODIFIER_ID = UUID.fromString("6c1f3a52-9b47-4d18-8e7a-2c5b0d914f83");
    private static final String MODIFIER_NAME = "InfiniteLoop max stamina boost";
    /**
     * Under MULTIPLY_TOTAL the total is multiplied by 1 plus this value, so 2.0 turns a total of
     * 10 into 30.
     */
    private static final double MULTIPLIER = 2.0;

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            apply(player);
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            apply(player);
        }
    }

    private void apply(ServerPlayer player) {
        // A null instance means the player lacks the attribute; this is logged as a warning and
        // the player is left unchanged.
        AttributeInstance instance = player.m_21051_(EpicFightAttributes.MAX_STAMINA.get());
        if (instance == null) {
            InfiniteLoop.LOGGER.warn("Player has no Epic Fight max stamina attribute, boost skipped");
            return;
        }
        // If a modifier with the same UUID is already attached, as after a repeat login, it is
        // left as is rather than added a second time.
        if (instance.m_22111_(MODIFIER_ID) != null) {
            return;
        }
        instance.m_22125_(new AttributeModifier(MODIFIER_ID, MODIFIER_NAME, MULTIPLIER, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }
}

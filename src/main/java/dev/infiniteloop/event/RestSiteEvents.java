/*
 * Right-clicking a block in the rest-site tag on the server restores the player: health is set to
 * maximum, harmful effects are removed, life phials are refilled, the respawn point moves to the
 * player's position or a valid spot just above it, and a sound plays. respawnSpot and
 * clearHarmfulEffects are helpers called only from the click handler.
 */
package dev.infiniteloop.event;

import dev.infiniteloop.InfiniteLoop;
import dev.infiniteloop.item.LifePhialItem;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = InfiniteLoop.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class RestSiteEvents {
    /**
     * Number of heights tried by respawnSpot: offsets 0, 1 and 2 above the player.
     */
    private static final int RESPAWN_LIFT = 3;

    public static final TagKey<Block> RESTORES_PLAYER = BlockTags.create(Objects.requireNonNull(ResourceLocation.m_214293_(InfiniteLoop.MOD_ID, "restores_player")));

    private RestSiteEvents() {}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The event fires once per hand, so the off-hand call is skipped to avoid restoring twice
        // per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        Player player = event.getEntity();
        Level level = player.m_9236_();
        if (level.f_46443_ || !level.m_8055_(event.getPos()).m_204336_(RESTORES_PLAYER)) {
            return;
        }
        player.m_21153_(player.m_21233_());
        clearHarmfulEffects(player);
        // The refill result is ignored; a rest site restores the player whether or not any phial
        // was refilled.
        LifePhialItem.refill(player);
        if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
            // The respawn point is set in the current dimension, using the player's current yaw.
            serverPlayer.m_9158_(serverLevel.m_46472_(), respawnSpot(serverLevel, serverPlayer),
                    serverPlayer.m_146908_(), true, true);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.6F, 1.4F);
    }

    // First position above the player (up to RESPAWN_LIFT blocks) that is a valid respawn spot
    private static BlockPos respawnSpot(ServerLevel level, ServerPlayer player) {
        BlockPos pos = player.m_20183_();
        for (int lift = 0; lift < RESPAWN_LIFT; lift++) {
            BlockPos candidate = pos.m_6630_(lift);
            // Each candidate is checked with the validity test; the first height that passes wins.
            if (Player.m_36130_(level, candidate, player.m_146908_(), true, false).isPresent()) {
                return candidate;
            }
        }
        // If no height passes, the player's own position is used even though it failed the check.
        return pos;
    }

    private static void clearHarmfulEffects(Player player) {
        // Harmful effects are collected into a list first and removed afterwards, so removal does
        // not happen while the player's active effects are being streamed.
        List<MobEffect> harmful = player.m_21220_().stream()
                .map(MobEffectInstance::m_19544_)
                .filter(mobEffect -> mobEffect.m_19483_() == MobEffectCategory.HARMFUL)
                .toList();
        for (MobEffect effect : harmful) {
            player.m_21195_(effect);
        }
    }
}

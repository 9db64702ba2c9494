package dev.infiniteloop.item;

import dev.infiniteloop.world.dimension.LichArena;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Переносит игрока на арену Короля Лича; сам предмет не тратится. */
public class RoyalPhialItem extends Item {
    public RoyalPhialItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a ServerPlayer enters the arena; any other player gets pass with no effect.
        if (player instanceof ServerPlayer serverPlayer) {
            LichArena.enter(serverPlayer);
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
}

/*
 * Handles use of the item in the main hand and moves the player into the ENCHANTERS_VALLEY level,
 * unless the player is already there or m_6047_ is true. Each stack stores one destination in its
 * tag under teleport_pos. The first use fills that entry with
 * InfiniteLoopEvents.findRandomSurface, and later uses read the same three ints back, so a given
 * stack keeps returning to the same spot. That spot is handed to m_8999_ together with the valley
 * level. A player already in the valley gets the already_in_target_dimension status message and a
 * fail result. The tooltip adds one dark purple translated line.
 */
package dev.infiniteloop.item;

import dev.infiniteloop.event.InfiniteLoopEvents;
import dev.infiniteloop.world.dimension.ModDimensions;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ValleyHeartItem extends Item {
    public ValleyHeartItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // When m_6047_ is true or the off hand is used, the default handling from super runs
        // instead, so nothing below touches the stack.
        if (player.m_6047_()) return super.m_7203_(level, player, hand);
        if (hand != InteractionHand.MAIN_HAND) return super.m_7203_(level, player, hand);
        ItemStack mainHandItem = player.m_21205_();

        // Only the ServerPlayer branch does any work; any other player falls through to the
        // m_19098_ result at the end with the stack unchanged.
        if (player instanceof ServerPlayer serverPlayer) {
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.ENCHANTERS_VALLEY) {
                serverPlayer.m_5661_(Component.m_237115_("message.infiniteloop.already_in_target_dimension"), true);
                return InteractionResultHolder.m_19100_(mainHandItem);
            }

            MinecraftServer server = serverPlayer.m_20194_();
            // A null server or an absent valley level returns early, before the tag is created or
            // written, so the stack keeps no destination from a failed use.
            if (server == null) return InteractionResultHolder.m_19098_(mainHandItem);
            ServerLevel dim = server.m_129880_(ModDimensions.ENCHANTERS_VALLEY);
            if (dim == null) return InteractionResultHolder.m_19098_(mainHandItem);


            // The surface search runs only when the tag has no teleport_pos entry, so its random
            // pick happens once per stack and is saved there.
            CompoundTag tag = mainHandItem.m_41784_();
            CompoundTag posTag = new CompoundTag();
            if (!tag.m_128441_("teleport_pos")) {
                BlockPos pos = InfiniteLoopEvents.findRandomSurface(dim, dim.m_213780_());
                posTag.m_128405_("posX", pos.m_123341_());
                posTag.m_128405_("posY", pos.m_123342_());
                posTag.m_128405_("posZ", pos.m_123343_());
                tag.m_128365_("teleport_pos", posTag);
            }
            // The entry is read back from the tag in both branches, so a freshly written spot and
            // one from an earlier use take the same path below.
            posTag = tag.m_128469_("teleport_pos");

            int x = posTag.m_128451_("posX");
            int y = posTag.m_128451_("posY");
            int z = posTag.m_128451_("posZ");

            // Adding 0.5 to x and z centres the player on the block; for example, stored (10, 64,
            // -3) becomes (10.5, 64, -2.5). y is used as stored, and both rotation arguments are
            // 0.
            serverPlayer.m_8999_(dim, x+0.5D, y, z+0.5D, 0, 0);
            // The sound plays in the destination level at the stored block, after the move, with
            // null as the first argument.
            dim.m_5594_(null, new BlockPos(x, y, z), SoundEvents.f_12287_, SoundSource.PLAYERS, 1f, 1f);
            serverPlayer.m_20334_(0, 0, 0);
            serverPlayer.m_183634_();
            return InteractionResultHolder.m_19090_(mainHandItem);
        }

        return InteractionResultHolder.m_19098_(mainHandItem);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponent, TooltipFlag tooltipFlag) {
        tooltipComponent.add(Component.m_237115_("tooltip.infiniteloop.valley_heart").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}

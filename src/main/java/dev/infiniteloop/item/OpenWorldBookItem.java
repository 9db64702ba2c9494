/*
 * Using this book in the main hand teleports the player to the overworld. The destination is
 * chosen once at a random surface spot and saved in the book's own NBT, so each book, and any copy
 * of it, always returns to the same place. The work runs only on the server; sneaking and off-hand
 * use fall back to the default behaviour.
 */
package dev.infiniteloop.item;

import dev.infiniteloop.event.InfiniteLoopEvents;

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

public class OpenWorldBookItem extends Item {
    public OpenWorldBookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (player.m_6047_()) {
            return super.m_7203_(level, player, hand);
        }
        // Only the main hand triggers the teleport, which is why the main-hand stack is used
        // below.
        if (hand != InteractionHand.MAIN_HAND) {
            return super.m_7203_(level, player, hand);
        }
        ItemStack mainHandItem = player.m_21205_();
        if (player instanceof ServerPlayer serverPlayer) {
            // Already being in the overworld fails the use and shows a message on the action bar.
            if (serverPlayer.m_9236_().m_46472_() == Level.f_46428_) {
                serverPlayer.m_5661_(Component.m_237115_("message.infiniteloop.already_in_target_dimension"), true);
                return InteractionResultHolder.m_19100_(mainHandItem);
            } else {
                MinecraftServer server = serverPlayer.m_20194_();
                // Passes without effect when the server or the overworld level is unavailable.
                if (server == null) {
                    return InteractionResultHolder.m_19098_(mainHandItem);
                }

                ServerLevel dim = server.m_129880_(Level.f_46428_);
                if (dim == null) {
                    return InteractionResultHolder.m_19098_(mainHandItem);
                }

                // This creates a tag on the book if it has none, so the destination can be written
                // into it.
                CompoundTag tag = mainHandItem.m_41784_();

                // The book remembers its destination after the first use
                CompoundTag posTag = new CompoundTag();
                if (!tag.m_128441_("teleport_pos")) {
                    BlockPos pos = InfiniteLoopEvents.findRandomSurface(dim, dim.m_213780_());
                    posTag.m_128405_("posX", pos.m_123341_());
                    posTag.m_128405_("posY", pos.m_123342_());
                    posTag.m_128405_("posZ", pos.m_123343_());
                    tag.m_128365_("teleport_pos", posTag);
                }

                // Read back from the tag so both paths, freshly chosen or already stored, use the
                // same values.
                posTag = tag.m_128469_("teleport_pos");
                int x = posTag.m_128451_("posX");
                int y = posTag.m_128451_("posY");
                int z = posTag.m_128451_("posZ");
                // Adding 0.5 to x and z places the player at the centre of the block column.
                serverPlayer.m_8999_(dim, x + 0.5, y, z + 0.5, 0.0F, 0.0F);
                dim.m_5594_(null, new BlockPos(x, y, z), SoundEvents.f_12287_, SoundSource.PLAYERS, 1.0F, 1.0F);
                // Velocity is cleared and fall distance reset so the player arrives without
                // carried momentum or pending fall damage.
                serverPlayer.m_20334_(0.0, 0.0, 0.0);
                serverPlayer.m_183634_();
                return InteractionResultHolder.m_19090_(mainHandItem);
            }
        } else {
            return InteractionResultHolder.m_19098_(mainHandItem);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponent, TooltipFlag tooltipFlag) {
        tooltipComponent.add(Component.m_237115_("tooltip.infiniteloop.open_world_book")
                .m_130940_(ChatFormatting.DARK_PURPLE));
    }

}

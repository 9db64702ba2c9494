/*
 * Using this item sends the player to the mystic forest dimension. The destination comes from a
 * position stored in the player's persisted data when one exists, otherwise from a random surface
 * spot found through InfiniteLoopEvents. All work runs on the server; the client side just passes.
 * Sneaking falls back to the default item behaviour, and the stack is never consumed.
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

public class ForestHeartItem extends Item {
    /**
     * Compound key inside the player's persisted data holding posX, posY and posZ; this class only
     * reads it.
     */
    private static final String JOINED_POS_KEY = "infiniteloop_joined_pos";

    public ForestHeartItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Sneaking skips the teleport entirely.
        if (player.m_6047_()) {
            return super.m_7203_(level, player, hand);
        }
        ItemStack stack = player.m_21120_(hand);
        if (player instanceof ServerPlayer serverPlayer) {
            // Already being in the forest fails the use and shows a message on the action bar.
            if (serverPlayer.m_9236_().m_46472_() == ModDimensions.MYSTIC_FOREST) {
                serverPlayer.m_5661_(Component.m_237115_("message.infiniteloop.already_in_target_dimension"), true);
                return InteractionResultHolder.m_19100_(stack);
            } else {
                MinecraftServer server = serverPlayer.m_20194_();
                // Passes without effect when the server or the target dimension is unavailable.
                if (server == null) {
                    return InteractionResultHolder.m_19098_(stack);
                }

                ServerLevel dim = server.m_129880_(ModDimensions.MYSTIC_FOREST);
                if (dim == null) {
                    return InteractionResultHolder.m_19098_(stack);
                }

                // Missing compounds come back empty, so the chained lookup yields an empty tag
                // when no position was stored.
                CompoundTag tag = serverPlayer.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128469_(JOINED_POS_KEY);

                int x, y, z;
                // An empty tag means no stored position, so a fresh random surface spot is chosen
                // on every such use.
                if (tag.m_128456_()) {
                    BlockPos spawn = InfiniteLoopEvents.findRandomSurface(dim, dim.m_213780_());
                    x = spawn.m_123341_();
                    y = spawn.m_123342_();
                    z = spawn.m_123343_();
                } else {
                    x = tag.m_128451_("posX");
                    y = tag.m_128451_("posY");
                    z = tag.m_128451_("posZ");
                }

                // Adding 0.5 to x and z places the player at the centre of the block column.
                serverPlayer.m_8999_(dim, x + 0.5, y, z + 0.5, 0.0F, 0.0F);
                dim.m_5594_(null, new BlockPos(x, y, z), SoundEvents.f_12287_, SoundSource.PLAYERS, 1.0F, 1.0F);
                // Velocity is cleared and fall distance reset so the player arrives without
                // carried momentum or pending fall damage.
                serverPlayer.m_20334_(0.0, 0.0, 0.0);
                serverPlayer.m_183634_();
                return InteractionResultHolder.m_19090_(stack);
            }
        } else {
            return InteractionResultHolder.m_19098_(stack);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponent, TooltipFlag tooltipFlag) {
        tooltipComponent.add(Component.m_237115_("tooltip.infiniteloop.forest_heart")
                .m_130940_(ChatFormatting.DARK_PURPLE));
    }
}

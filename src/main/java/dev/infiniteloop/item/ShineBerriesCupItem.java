/*
 * An edible cup that heals half of the player's maximum health and then puts the item on a
 * cooldown. Use is refused while the cooldown runs, and the stack shrinks by one after eating
 * unless a player ability flag prevents it.
 */
package dev.infiniteloop.item;

import javax.annotation.Nonnull;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class ShineBerriesCupItem extends Item {
    /**
     * 1800 ticks is 90 seconds at 20 ticks per second.
     */
    public static final int COOLDOWN_TICKS = 1800;

    private static final float HEAL_FRACTION = 0.5F;
    private static final int EAT_TICKS = 32;

    public ShineBerriesCupItem(Properties properties) {
        super(properties);
    }

    @Override
    @Nonnull
    public InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, @Nonnull Player player, @Nonnull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Use fails while the item is still cooling down.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public int m_8105_(@Nonnull ItemStack stack) {
        return EAT_TICKS;
    }

    @Override
    @Nonnull
    public UseAnim m_6164_(@Nonnull ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    @Nonnull
    public ItemStack m_5922_(@Nonnull ItemStack stack, @Nonnull Level level, @Nonnull LivingEntity entity) {
        if (!(entity instanceof Player player)) {
            return stack;
        }

        // The cooldown is set on both sides so the client shows it at once; healing happens only
        // on the server.
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        if (!level.f_46443_) {
            // Example: a maximum health of 20 heals 10.
            player.m_5634_(player.m_21233_() * HEAL_FRACTION);
        }
        // The stack shrinks by one unless the ability flag checked here is set.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return stack;
    }
}
